/*
 * Background thread that only queues a SaveAsTask, so saving runs on the Swing event thread.
 */
package com.taldevex.tools;

import javax.swing.SwingUtilities;

// write out the file
  class SaveAsThread extends Thread {
    SaveAsThread(toolsConsole console) { this.console = console; }

    public void run() {
        SwingUtilities.invokeLater(new SaveAsTask(this));
    }
    final toolsConsole console;
  }
