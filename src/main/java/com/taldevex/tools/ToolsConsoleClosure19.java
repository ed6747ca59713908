package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import javax.swing.SwingUtilities;

  // create a database and connect to it
  class ToolsConsoleClosure19 extends Thread {
    ToolsConsoleClosure19(toolsConsole tc) { this.console = tc; }

    public void run() {
      try {
        // The two true flags request the create-database form of the prompt; null means the user
        // cancelled.
        String[] as = console.promptConnectUser(console.m_strDriver, console.m_strDatabase, true, console.m_bPluginMode, true);

        if (as == null)
          return;
        
        // Controls are disabled before disconnecting so no command can run against the connection
        // being dropped.
        console.DisableAll();
        console.disconnectFromDatabase();

        Object[] params = new Object[] {
          as[1]
        };
        console.setStatusMessage(toolsImageResource.ICON_WAIT,
          i18nManager.getString(toolsConsole.m_Resource, "MSG_Creating", params));
        console.setWaitCursor();
        // as carries a fifth entry, results[4], used only by the create path.
        SwingUtilities.invokeLater(new CreateDatabaseTask(this, as));
      }
      catch (Exception e) {
        console.setDefaultCursor();
        e.printStackTrace();
      }
    }

    final toolsConsole console;
  }
