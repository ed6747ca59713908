/*
 * Loads each toolbar, catalog-tree and wizard image the package uses into static fields when the
 * class is first initialized, so code in com.taldevex.tools reads ready-made objects instead of
 * opening files itself. Icons are built from classpath URLs found with getResource, and two images
 * are kept as raw byte arrays read through createImage. Static initializers run once, top to
 * bottom in declaration order. The byte-array fields can call createImage even though it is
 * declared below them, because static methods need no prior initialization.
 */
package com.taldevex.tools;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

/**
 * LOAD ALL IMAGES
 */
class toolsImageResource {

    /* MAIN TOOLBAR */
    public static ImageIcon ICON_OPEN = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Open16.gif"));
    /**
     * Each path is absolute from the classpath root because it starts with "/". A path without the
     * leading slash would resolve against com/taldevex/tools instead. A missing file makes
     * getResource return null, and the ImageIcon constructor is then given a null URL.
     */
    public static ImageIcon ICON_SAVE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Save16.gif"));
    /**
     * Each field holds its own ImageIcon. The ImageIcon URL constructor loads the image as it is
     * built, so every file read in this class happens during class initialization rather than when
     * a toolbar first paints.
     */
    public static ImageIcon ICON_SAVEAS = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/SaveAs16.gif"));
    public static ImageIcon ICON_EXPORT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Export16.gif"));
    public static ImageIcon ICON_IMPORT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Import16.gif"));
    public static ImageIcon ICON_PRINT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Print16.gif"));

    public static ImageIcon ICON_UNDO = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Undo16.gif"));
    public static ImageIcon ICON_REDO = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Redo16.gif"));
    public static ImageIcon ICON_CUT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Cut16.gif"));
    public static ImageIcon ICON_COPY = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Copy16.gif"));
    public static ImageIcon ICON_PASTE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Paste16.gif"));

    /**
     * Adding a toolbar icon follows the same pattern: put the gif under resource/toolbar and add a
     * field whose path names it exactly.
     */
    public static ImageIcon ICON_EXECUTE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Execute16.gif"));  
    public static ImageIcon ICON_COMMIT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Commit16.gif"));
    public static ImageIcon ICON_ROLLBACK = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Rollback16.gif"));
    
    /**
     * Case matters here. addtables16.gif, database16.gif and connect16.gif begin in lower case
     * while their neighbours do not, and names inside a jar must match exactly.
     */
    public static ImageIcon ICON_ADDTABLE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/addtables16.gif"));
    public static ImageIcon ICON_INDEX = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Index16.gif"));
    public static ImageIcon ICON_SCHEMA = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Schema16.gif"));
    public static ImageIcon ICON_USER = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/User16.gif"));
    public static ImageIcon ICON_DATABASE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/database16.gif"));
    /**
     * The field name and file name differ here: ICON_PROPERTIES reads DbProperties16.gif.
     */
    public static ImageIcon ICON_PROPERTIES = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/DbProperties16.gif"));
    
    public static ImageIcon ICON_UNLOAD = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Unload16.gif"));
    public static ImageIcon ICON_CONNECT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/connect16.gif"));
    public static ImageIcon ICON_DISCONNECT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Disconnect16.gif"));
    
    public static ImageIcon ICON_CATALOG = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Catalog16.gif"));
    public static ImageIcon ICON_REFRESH = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Refresh16.gif"));
    
    public static ImageIcon ICON_RESULTCOPY = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/ResultCopy16.gif"));
    public static ImageIcon ICON_RESULTSELECTALL = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/ResultSelectAll16.gif"));

    public static ImageIcon ICON_HELP = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Help16.gif"));
    public static ImageIcon ICON_ABOUT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/About16.gif"));
    
    public static ImageIcon ICON_WAIT = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/toolbar/Wait16.gif"));


    /* CATALOG */
    public static ImageIcon ICON_CAT_DATABASE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/database.gif"));
    /**
     * Catalog images resolve under resource/catalog, so ICON_CAT_DATABASE and the toolbar's
     * ICON_DATABASE load different files even though their names are alike.
     */
    public static ImageIcon ICON_CAT_SCHEMA = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/schema.gif"));

    public static ImageIcon ICON_CAT_ADDTABLES = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/addtables.gif"));
    public static ImageIcon ICON_CAT_TABLE = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/table.gif"));
    public static ImageIcon ICON_CAT_COLUMN_HEADER = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/columnHeader.gif"));
    /**
     * This field, the next one and ICON_CAT_COLUMN_HEADER all read columnHeader.gif. That gives
     * three separate ImageIcon objects showing the same picture, and replacing that file changes
     * all three.
     */
    public static ImageIcon ICON_CAT_PAGE_SIZE_HEADER = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/columnHeader.gif"));
    public static ImageIcon ICON_CAT_LOB_PAGE_SIZE_HEADER = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/columnHeader.gif"));
    public static ImageIcon ICON_CAT_COLUMN = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/column.gif"));
    public static ImageIcon ICON_CAT_COLUMN_DETAIL = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/catalog/columnDetail.gif"));
    

    
    /* WIZARDS */    
    public static ImageIcon ICON_PB_WIZARD_LOGO  = new ImageIcon(toolsImageResource.class.getResource("/com/taldevex/tools/resource/wizard/consoleWizard.gif"));



    /* RAW IMAGE BYTES */
    public static byte [] PB_WIZARD_LOGO = createImage("/com/taldevex/tools/resource/wizard/consoleWizard.gif");

    /**
     * PB_WIZARD_LOGO above reads the same consoleWizard.gif as ICON_PB_WIZARD_LOGO, once as bytes
     * and once as an icon. This field is the only one taken from resource/console.
     */
    public static byte [] PB_ARROW_SMALL = createImage("/com/taldevex/tools/resource/console/arrowSmall.gif");


    /**
     * Reads a whole classpath resource, to its end, into an array.
     */
    private static byte [] createImage(String imageFile) {
        // The leading slash makes the name absolute from the classpath root, matching the
        // getResource paths used for the icons.
        InputStream is = toolsImageResource.class.getResourceAsStream(imageFile);
	// Starting at null gives the method something to return when the catch branch runs before any
	// assignment.
	byte[] bytes = null;
	try {
	    // If the resource is missing, getResourceAsStream returns null and this line throws a
	    // NullPointerException, which the IOException handler does not catch.
	    bytes = is.readAllBytes();
	    // Runs only after readAllBytes has reached the end of the stream. readAllBytes does not
	    // close the stream itself, so this call is what releases it.
	    is.close();
	} catch (IOException e) {
	    // read errors are ignored
	}
	// This is null if the read failed.
	return bytes;
    } 

}
