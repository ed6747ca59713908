/*
 * Holds English progress and error messages for unloading and importing rows, written in
 * java.text.MessageFormat placeholder syntax; for example, MSG_Rows_Schema_Table_Unloaded
 * formatted with 12, "S" and "T" reads "12 Row(s) Unloaded. (S.T)".
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

public class resourceSQLUnloader extends ListResourceBundle {

    /**
     * The comma after the last row is legal in an array initializer and adds no entry.
     */
    static final Object myContents[][] = {
        { "MSG_Rows_Schema_Table_Unloaded",	"{0} Row(s) Unloaded. ({1}.{2})" },
        { "ERR_Unload_Database", 	"UNLOAD DATABASE ERROR: {0}" },
        { "MSG_Rows_Exported",	"{0} Exported..." },
        { "MSG_Rows_Imported",	"{0} Imported..." },
        { "MSG_Rows_Imported_Per_Second",	"{0} Imported... Rows per Second: {1}" },
        { "MSG_Done_Rows_Imported",	"Done, {0} Imported." },
        { "ERR_Unable_to_Unload",	"ERROR: UNABLE TO UNLOAD TABLE: {0}" },
        { "ERR_Reading_Stream", 	"ERROR: while reading stream: {0}" },
        { "ERR_Class_Instantiation",	"Class Instantiation Error: {0}" },
    };

    public Object[][] getContents() {
        return myContents;
    }

}
