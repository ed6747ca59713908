package com.taldevex.resource;

import java.util.ListResourceBundle;

/**
 * When making a localized application, the strings that appear in dialogs
 * and menus need to be translated into the new locale. In this example,
 * dialog message strings that need to be translated are put into this
 * ListResourceBundle.  Strings that do NOT need to be translated should 
 * be left as strings.
 *
 * @see java.util.ResourceBundle 
 * @see java.util.ListResourceBundle
 * @see java.util.PropertyResourceBundle
 */
public class resourceImportDialog extends ListResourceBundle {
	/**
	 * Import dialog strings. The checkbox key here is CheckBox_QuotedStringData, while the export
	 * bundle uses CheckBox_QuoteStringData, so the two keys are not interchangeable. In the
	 * row-count messages, {0} is the count and {1} is the seconds. In MSG_File_Not_Exists, {0} is
	 * the file name.
	 */
	static final Object[][] contents = {
		//STRING FOR IMPORT BY USING IMPORT DIALOG.
		{"CheckBox_BulkMode", "Bulk Mode: "},
		{"CheckBox_QuotedStringData", "Quoted String Data: "},
		{"Main_Title", "Import Data..."},
		{"Dialog_Header_Title", "Import Data..."},
		{"Dialog_labelPickTable", "Pick Table to Import Into:"},
		{"Button_Cancel", "Cancel"},
		{"Button_Ok", "OK"},
		{"Main_Title_Header", "Import data from a file."},
		{"Label_Delimiter", "Delimiter: "},
		{"Label_SourceURL", "Source URL: "},
		{"Button_Browse", "Browse..."},
		{"JFileChooser_Filter_DataFiles", "Data Files"},
		{"Dialog_Title", "Import from Database..."},
		{"MSG_Rows_Imported_TimingOn", "{0} Rows Imported. (Time: {1} seconds.)"},
		{"MSG_Rows_Imported_TimingOff", "{0} Rows Imported."},
		{"MSG_Rows_Imported_JOptionPane", "SUCCEEDED {0} Rows Imported"},
		{"MSG_File_Not_Exists", "The File \"{0} \" Does not exist."},

		{"JOptionTitle_Import", "Import"},
		{"JOptionTitle_Error", "ERROR"},
 		{"JOptionTitle_SQLError", "SQL ERROR"},
		{"Title_Import_from_Database", "Import data from a Database."},
	};
	/**
	 * ListResourceBundle caches these pairs after the first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
