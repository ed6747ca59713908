/*
 * Background thread that only queues a SaveCurrentTask, so the save runs on the Swing event
 * thread.
 */
package com.taldevex.tools;

import javax.swing.SwingUtilities;

// write out the file
  class SaveCurrentThread extends Thread {
    SaveCurrentThread(toolsConsole console) { this.console = console; }
    public void run() {
        SwingUtilities.invokeLater(new SaveCurrentTask(this));
    }
    final toolsConsole console;
  }
