/*
 * Runs the disconnect on the Swing event thread: closes the connection, shows the disconnect
 * notice, disables the Disconnect menu item, retitles the window as not connected, empties and
 * focuses the input pane, disables controls, clears output and blanks the bottom panel's border
 * title. An exception skips every later step.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

class DisconnectTask implements Runnable {
    DisconnectTask(DisconnectThread thread) {this.thread = thread;}
    public void run() {
        // attempt to disconnect, and report failure
        try {
            thread.console.disconnectFromDatabase();
            thread.console.showDisconnectMessage();
            thread.console.m_mDisconnect.setEnabled(false);
            thread.console.setTitle("PointBase(R) Console 4.2RE LIMITED TO 5MB" +
              i18nManager.getString(toolsConsole.m_Resource, "MSG_Not_Connected"));
            thread.console.m_tInput.setText("");
            thread.console.m_tInput.grabFocus();
            thread.console.DisableAll();
            thread.console.clearOutput();
            ((javax.swing.JPanel)thread.console.m_mainPanel.getBottomComponent()).setBorder(new javax.swing.border.TitledBorder(""));
       }
        catch (Exception e) {
            // Also reached when the bottom component is not a JPanel and the cast fails.
            System.err.println(i18nManager.getString(toolsConsole.m_Resource, "ERR_DisConnecting") + e);
            e.printStackTrace();
        }
    }
    private final DisconnectThread thread;
}
