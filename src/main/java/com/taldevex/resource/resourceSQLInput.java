/*
 * Supplies the English labels for a dialog that takes an SQL query as its import source, looked up
 * by key through the standard ListResourceBundle mechanism.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

public class resourceSQLInput extends ListResourceBundle {

    /**
     * Each row pairs a lookup key with its text; ListResourceBundle loads the rows into a map, so
     * a repeated key would silently replace the earlier text.
     */
    static final Object myContents[][] = {
        { "Main_Title_Header", 			"Enter the SQL statement that acts as the import source" },
        { "Border_Title_Source_Database_Driver", "Source Database Driver:" },
        { "Border_Title_Source_Database_User", 	 "Source Database User:" },
        { "Border_Title_Source_Database_Password", "Source Database Password:" },
        { "Border_Title_Query", 	 "Query:" },
        { "Button_Cancel", "Cancel" },
        { "Button_Ok", "OK" },

    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
        return myContents;
    }

}
