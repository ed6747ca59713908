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
public class resourceExportDialog extends ListResourceBundle {
	/**
	 * Export dialog strings. In MSG_Rows_Exported_TimingOn, {0} is the row count and {1} is the
	 * elapsed seconds. The TimingOff form takes only the count. The trailing ": " on labels
	 * separates them from the controls placed beside them.
	 */
	static final Object[][]contents ={
	//STRINGS USED FOR EXPORT DIALOG
	{"CheckBox_BulkMode", "Bulk Mode: "},
	{"CheckBox_QuoteStringData", "Quote String Data: "},
	{"Main_Title", "Export Data..."},
	{"Button_Cancel", "Cancel"},
	{"Button_Ok", "OK"},
	{"MSG_Title_Export", "Export data from a query to a file."},
	{"ComboLabel_Delimiter", "Delimiter: "},
	{"OutputFile_Label", "Output File: "},
	{"Button_Browse", "Browse..."},
	{"JFileChooser_Filter", "Data Files"},
	{"MSG_Rows_Exported_TimingOn","{0} Rows Exported. (Time: {1} seconds.)"},
	{"MSG_Rows_Exported_TimingOff", "{0} Rows Exported."},
	{"MSG_Rows_Exported_JOptionPane", "SUCCEEDED {0} Rows Exported"},
	{"JOptionTitle_Export", "Export"},
	{"JOptionTitle_Error", "ERROR"},
	};

	/**
	 * Read once and cached by ListResourceBundle on first lookup.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
