/*
 * Key and text pairs, none with placeholders, for the connect dialog; MAIN_TITLE_CONNECT and
 * MAIN_TITLE_NEW give its two titles, for connecting and for creating a database.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

/**
 * Texts of the console's connect dialog.
 */
public class resourceConnectUserDialog extends ListResourceBundle {

  static final Object myContents[][] = {
  { "MAIN_TITLE_CONNECT", "Connect to Database" },
  { "MAIN_TITLE_NEW", "Create New Database" },
  { "LABEL_DRIVER", "Driver:" },
  { "LABEL_URL", "URL:" },
  { "LABEL_USER", "User:" },
  { "LABEL_PASSWORD", "Password:" },
  { "CHECKBOX_CREATE_NEW_DATABASE", "Create new database" },
  { "BUTTON_OK", "OK" },
  { "BUTTON_CANCEL", "Cancel" },
  };

  public Object[][] getContents() {
    return myContents;
  }

}
