/*
 * Background thread whose only work is queuing a DisconnectTask, so every disconnect step runs on
 * the Swing event thread.
 */
package com.taldevex.tools;

import javax.swing.SwingUtilities;

// disconnect from a database
  class DisconnectThread extends Thread {
    DisconnectThread(toolsConsole console) { this.console = console; }
    public void run() {
      SwingUtilities.invokeLater(new DisconnectTask(this));
    }
    final toolsConsole console;
  }
