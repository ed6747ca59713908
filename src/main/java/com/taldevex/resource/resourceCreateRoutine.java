/*
 * Supplies the English text for a wizard that creates SQL procedures and functions, as a
 * ListResourceBundle backed by one static table of key/value pairs. Lookups such as getString or
 * getObject reach the table through getContents, so a caller sees only the keys. Keys starting
 * with SP belong to the procedure steps and keys starting with F to the function steps, while the
 * table column, button, tooltip and message keys are shared by both. Values containing {0} are
 * MessageFormat patterns, which the caller fills with the routine name when it reports success.
 */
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
public class resourceCreateRoutine extends ListResourceBundle {
	/**
	 * Each row is a two-element array holding the key string first and the displayed text second,
	 * and keys are matched exactly, case included. A key missing from this table makes getString
	 * throw MissingResourceException unless a parent bundle supplies it. Keys such as
	 * TableColNames_Name or MSG_Please_Select_A_Row also appear, with the same text, in the
	 * create-table bundle, so editing the text here leaves that bundle unchanged.
	 */
	static final Object[][] contents = {

		//MAIN STRINGS FOR CREATE SQL ROUTINE
		{"Main_Title_Wizard", "Wizard..."},
		{"R_Message", "This wizard helps you to create SQL Routines\n(Procedures and Functions) supported by PointBase.\n Please select the type of routine you want to create."},
			{"SP2_Message", "Please specify the parameters for the Procedure. Specify .\nprocedure name below in the name text And Specify information \nabout a Java method for procedures in the External Body Text. The \nfull path (package, class, and method) of the name needs to be \nspecified, as in for example: companyname.dbapps::chengmgr"},
				{"SP3_Message", "Parameters are variables used to hold input and \n output values required by the procedure. \nYou can add, and delete items."},
				{"SP4_Message", "Below is the Procedure that will be created. \nMake sure you have the write parameters. If not, \n press Previous Button to correct the Parameters. \nIf yes, Press Finish Button to create the procedure"},

			{"F2_Message", "Please specify the parameters for the Functions. Specify .\nfunction name below in the name text And Specify information \nabout a Java method for procedures in the External Body Text. The \nfull path (package, class, and method) of the name needs to be \nspecified, as in for example: companyname.dbapps::chengmgr"},
				{"F3_Message", "Select the return type for the Function you  \n want to create. Also specify the length of the return. \ntype where it applies."},
				{"F4_Message", "Parameters are variables used to hold input \n values required by function. \nYou can add, and delete items."},
				{"F5_Message", "Below is the Function that will be created. \nMake sure you have the wright parameters. If not, \n press Back Button to correct the Parameters. \nIf yes, Press Finish Button to create the procedure"},
			{"RadioButton_Procedures", "Procedures"},	
			{"RadioButton_Functions", "Functions"},	
			{"BorderTitle_SQLRoutines", "SQL Routines"},	

		{"SP_ProcedureName", "<schema_name>.<procedure_name>:"},	
		{"SP_ProcedureName_Title", "Procedure Name"},
		{"SP_ExternalName", "External Name:"},
		{"SP_ExternalName_Title", "External Body"},	
		{"SP_Parameters_Columns_Title", "Parameters/Columns"},	
		{"TableColNames_Name", "Name"},
		{"TableColNames_SQLType", "SQL Type"},
		{"TableColNames_Type", "Type"},
		{"TableColNames_Length", "Length"},
		{"TableColNames_Scale", "Scale"},
		{"TableButton_Add", "Add"},
		{"TableButton_Delete", "Delete"},
		{"SP_GeneratedStoredProcedure_Title", "Generated Stored Procedure"},

		{"F_FunctionName", "<schema_name>.<function_name>:"},	
		{"F_FunctionName_Title", "Function Name"},	
		{"F_Externalname", "External Name:"},
		{"F_ExternalBody_Title", "External Body"},	
		{"F_ReturnType_Title", "Return Type"},	
		{"F_ReturnType_Size", "Size:<length,scale>"},
		{"F_ReturnType_Size_Title", "Size"},
		{"F_Parameter_Column_Title", "Parameters/Columns"},
		{"F_GeneratedFunction_Title", "Generated Function"},
		{"TableSQLType_Combo_ToolTip", "Click for SQL Types"},
		{"TableSQLType_Header_ToolTip", "Click SQL Type to see a list of choices"},
		{"TableParameterType_Combo_ToolTip", "Click for Parameter Type IN, OUT, IN/OUT"},		
		{"Main_Title_Procedure", "Create Procedure Wizard.."},
		{"Main_Title_Function", "Create Function Wizard.."},
		{"MSG_Deleted_Sucessful", "Deleted::OK."},
		{"MSG_No_Rows_To_Delete", "No row to delete from the above table."},
		{"MSG_Please_Select_A_Row", "Please select a row from the table."},
		{"MSG_Create_Function", "FUNCTION CREATED"},
		{"MSG_Create_Procedure", "PROCEDURE CREATED"},
		{"MSG_Label_Return_Type", "Return Type:      "},
		{"MSG_Procedure_Created_OK", "PROCEDURE \" {0} \" CREATED OK"},
		{"MSG_Function_Created_OK", "FUNCTION \" {0} \" CREATED OK"}

 	};
	/**
	 * ListResourceBundle calls this on the first lookup and builds its key map from the returned
	 * pairs, so later lookups read that map rather than scanning the array again.
	 */
	public Object[][] getContents() {
		// Returns the static table itself, so every instance of this bundle serves its lookups
		// from the same rows.
		return contents;
	}
}
