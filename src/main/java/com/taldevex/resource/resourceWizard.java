/*
 * Provides the English captions for the wizard's Back, Next, Finish, Cancel and Help buttons,
 * keyed for lookup through ListResourceBundle.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

public class resourceWizard extends ListResourceBundle {

  static final Object myContents[][] = {
  { "Button_Back",	"< Back" },
  { "Button_Next", "Next >" },
  { "Button_Finish", 	"Finish" },
  { "Button_Cancel", 	"Cancel" },
  { "Button_Help", 	"Help" }

  };

  public Object[][] getContents() {
    return myContents;
  }

}
