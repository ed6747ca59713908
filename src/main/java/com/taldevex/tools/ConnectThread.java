package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import javax.swing.SwingUtilities;

  // connect to a database
  class ConnectThread extends Thread {
    ConnectThread(toolsConsole console) { this.console = console; }

    public void run() {
      // A null result means the user cancelled the prompt, so nothing is disconnected or changed.
      String[] results = console.promptConnectUser(console.m_strDriver, console.m_strDatabase, false, console.m_bPluginMode, false);

      if (results == null)
        return;

      // The old connection is dropped before the new one is attempted, so a failed connect leaves
      // no connection.
      console.disconnectFromDatabase();
      // The status message's {0} is the URL, results[1].
      Object[] params = new Object[] {
        results[1]
      };

      // The status and the wait cursor are set from this worker thread, before ConnectTask is
      // queued.
      console.setStatusMessage(toolsImageResource.ICON_WAIT,
        i18nManager.getString(toolsConsole.m_Resource, "MSG_Connecting", params));
      console.setWaitCursor();
      // results holds at least four entries: driver, URL, user and password, with the URL shown in
      // the status message.
      SwingUtilities.invokeLater(new ConnectTask(this, results));
    }

    final toolsConsole console;
  }
