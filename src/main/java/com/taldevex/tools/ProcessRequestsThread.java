/*
 * Sets the wait cursor, then queues a ProcessRequestsTask so the requests run on the Swing event
 * thread.
 */
package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  class ProcessRequestsThread extends Thread {
    ProcessRequestsThread(toolsConsole console) { this.console = console; }
    public void run() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      SwingUtilities.invokeLater(new ProcessRequestsTask(this));
    }
    
    final toolsConsole console;
  }
