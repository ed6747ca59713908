/*
 * Holds the English console text for the load and unload tools: usage and options headings, start
 * banners that end in a newline, success and failure results, and exception hints.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

public class resourcetoolsLoad extends ListResourceBundle {

  /**
   * Some values are fragments meant to be joined to other text: MSG_Unknown_para ends with a space
   * so the parameter name can follow, and both MSG_Exception_ entries begin in lower case, as
   * continuations.
   */
  static final Object myContents[][] = {
  { "MSG_Unknown_para", "Unknown parameter: " },
  { "MSG_loading_with_op", "Loading with the following options\n" },
  { "MSG_load_successful", "Load completed successfully" },
  { "MSG_load_unsuccessful", "Load completed unsuccessfully" },
  { "MSG_Unloading_with_op", "Unloading with the following options\n" },
  { "MSG_Unload_successful", "Unload completed successfully" },
  { "MSG_Unload_unsuccessful", "Unload completed unsuccessfully" },
  { "MSG_Usage", "Usage:" },
  { "MSG_Options", "options are:" },
  { "MSG_Exception_Check", "caught while loading.\n Please check command line parameters and try again." },
  { "MSG_Exception_CheckUnload", "caught while Unloading.\n Please check command line parameters and try again." }
  };

  public Object[][] getContents() {
    return myContents;
  }

}
