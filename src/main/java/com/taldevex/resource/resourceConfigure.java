/*
 * Key and text pairs for the properties dialog; MSG_ERORR_Setting_File takes the failure as {0},
 * which MessageFormat fills through i18nManager.getString.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

/**
 * Texts of the database properties dialog.
 */
public class resourceConfigure extends ListResourceBundle {

  static final Object myContents[][] = {
  { "Main_Title", "Database Properties" },
  { "Setting_Title", "Settings" },
  { "Description_Title", "Description" },
  { "Button_Cancel", "Cancel" },
  { "Button_Save", "Save" },
  { "MSG_ERORR_Setting_File", "ERROR: the settings file could not be written: {0}" },
  };

  public Object[][] getContents() {
    return myContents;
  }

}
