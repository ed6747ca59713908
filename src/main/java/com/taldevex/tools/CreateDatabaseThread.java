/*
 * Background thread that shows the connect dialog with both extra flags true and stops if it
 * returns null. Otherwise it disables controls, drops the current connection, shows a status
 * naming results[1], sets the wait cursor and queues a CreateDatabaseTask on the event thread.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import javax.swing.SwingUtilities;

  // create a database and connect to it
  class CreateDatabaseThread extends Thread {
    CreateDatabaseThread(toolsConsole console) { this.console = console; }

    public void run() {
      try {
        String[] results = console.promptConnectUser(console.m_strDriver, console.m_strDatabase, true, console.m_bPluginMode, true);

        if (results == null)
          return;
        
        console.DisableAll();
        console.disconnectFromDatabase();

        Object[] params = new Object[] {
          results[1]
        };
        console.setStatusMessage(toolsImageResource.ICON_WAIT,
          i18nManager.getString(toolsConsole.m_Resource, "MSG_Creating", params));
        console.setWaitCursor();
        // results carries a fifth entry, results[4], used only by the create path.
        SwingUtilities.invokeLater(new CreateDatabaseTask(this, results));
      }
      catch (Exception e) {
        // The task is queued only as the last step, so a failure before it leaves no task pending.
        console.setDefaultCursor();
        e.printStackTrace();
      }
    }

    final toolsConsole console;
  }
