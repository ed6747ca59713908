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

public class resourceConstants extends ListResourceBundle {
	static final Object[][]contents ={

	//Main Console STRINGS
	{"Main_Copyright","\n(C) Copyright 1998 - 2002 PointBase(R), Inc. All rights reserved.\n\n"},

	//CONTACT STRINGS
	{"CONTACT_MESSAGE","For commercial version contact PointBase at: "},
	{"CONTACT_WWW","EMAIL: info@vendor.example"},
	{"CONTACT_TOLL_FREE","PHONE: 1-800-555-0100 (US & CANADA)\n       1-555-555-0100 (International)"},
	{"CONTACT_WEBSITE","WEBSITE: www.vendor.example"},

	{"Delimiter_String_Comma", "COMMA"},
	{"Delimiter_String_Tab", "TAB"},
	{"Delimiter_String_Bar", "BAR"},
	{"Delimiter_String_Space", "SPACE"},
	{"Delimiter_String_Sql",  "SQL"},
	};

	/**
	 * Read once and cached by ListResourceBundle on first use.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
