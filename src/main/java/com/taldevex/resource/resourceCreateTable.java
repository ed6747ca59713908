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
public class resourceCreateTable extends ListResourceBundle {
	/**
	 * Strings for the Create Table wizard. Table2 to Table4 name the wizard steps that follow the
	 * R_Message introduction. Several keys share names with the routine wizard bundle. They are
	 * separate entries because each bundle is looked up by its own class name. In
	 * MSG_TABLE_Created_OK, {0} is the schema and {1} is the table name, giving text such as TABLE
	 * "S.T" CREATED OK.
	 */
	static final Object[][] contents = {

		//MAIN STRINGS FOR CREATE TABLE
		{"Main_Title_Wizard", "Create Table Wizard..."},
		{"R_Message", "This wizard helps you to create a table\n\n1) Specify the Schema name.\n\n2) Specify the Table name.\n\n3) Specify the Columns.\n\n4) Specify the Type of Columns.\n\n5) Specify the Attributes for the Columns"},
			{"Table2_Message", "Please specify the parameters for the Table.\nSpecify Schema name below in the name text.\nAnd Specify Table name."},
			{"Table3_Message", "Specify the columns in the below table.\nYou can select the type, size, scale of the column.\nYou can add, and delete items."},
			{"Table4_Message", "Below is the Table that will be created. If you want to add constraints\nlike primary key or Foreign key or if you want to add Lob Page size, \nPage size and Index Page size. You can go ahead and edit below. \nFor Syntax check PointBase documentation."},


			{"TABLE_SchemaName", "Schema name:"},
			{"Label_Table_Name", "Table Name:"},
			{"SP_Parameters_Columns_Title", "Columns"},
			{"TableColNames_Name", "Name"},
			{"TableColNames_SQLType", "SQL Type"},
			{"TableColNames_Length", "Length"},
			{"TableColNames_Scale", "Scale"},
			{"TableColNames_Null", "Not Null"},
			{"TableButton_Add", "Add"},
			{"TableButton_Delete", "Delete"},
			{"Table_GeneratedTable_Title", "Generated Table"},
		
	      {"TableSQLType_Combo_ToolTip", "Click for SQL Types"},
		{"TableSQLType_Header_ToolTip", "Click SQL Type to see a list of choices"},
		
		{"MSG_Deleted_Sucessful", "Deleted::OK."},
		{"MSG_No_Rows_To_Delete", "No row to delete from the above table."},
	       {"MSG_Please_Select_A_Row", "Please select a row from the table."},
		{"MSG_TABLE_Created_OK", "TABLE \"{0}.{1}\" CREATED OK"},
		{"MSG_HEADER_CREATE_TABLE", "CREATE TABLE"}
 	};

	/**
	 * Returned table is read once and cached by ListResourceBundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
