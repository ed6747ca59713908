/*
 * Opens the help page on the Swing event thread, queued by LoadHelpThread. The help frame is built
 * once and kept in the console's m_tHtmlFrame, so later runs only show it again. Success and
 * failure each set a status message, and failure also shows an error dialog.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.io.File;

import javax.swing.JOptionPane;

class LoadHelpTask implements Runnable {
    LoadHelpTask(LoadHelpThread thread) {this.thread = thread;}
    public void run() {
        try {
            // For home "/opt/app" on Unix this gives "file:/opt/app/help/pbconsole.html"; the
            // separator follows the platform.
            String fullFileName = "file:" + thread.home + File.separator + "help" + File.separator + "pbconsole.html";

            // if the frame hasn't been created, create it
            if (thread.console.m_tHtmlFrame == null) {
                // fullFileName is used only here, so a different home on a later run is ignored
                // once the frame exists.
                thread.console.m_tHtmlFrame = new toolsHtmlFrame(thread.console, fullFileName, 
                  i18nManager.getString(toolsConsole.m_Resource, "TITLE_PB_Console_Help"));
                thread.console.m_tHtmlFrame.setVisible(true);
            }
            else {  // just make it visible
                thread.console.m_tHtmlFrame.setVisible(true);
            }         
            thread.console.setStatusMessage(i18nManager.getString(toolsConsole.m_Resource, "MSG_Help_Loaded"));      
        }
        catch (Exception e) {
            thread.console.setStatusMessage(i18nManager.getString(toolsConsole.m_Resource, "MSG_Help_Not_Loaded"));
            thread.console.showMessageDialog(thread.console.wrapString(i18nManager.getString(toolsConsole.m_Resource, "INFO_DocNotAvailable")),
              i18nManager.getString(toolsConsole.m_Resource,"TITLE_Error"), JOptionPane.ERROR_MESSAGE);         
        }
    }
    private final LoadHelpThread thread;
}
