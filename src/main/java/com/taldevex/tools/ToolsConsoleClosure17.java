package com.taldevex.tools;

import javax.swing.SwingUtilities;

// disconnect from a database
  class ToolsConsoleClosure17 extends Thread {
    ToolsConsoleClosure17(toolsConsole tc) { this.console = tc; }
    public void run() {
      // Disconnecting updates many Swing components, so all of it runs on the event thread.
      SwingUtilities.invokeLater(new DisconnectTask(this));
    }
    final toolsConsole console;
  }
