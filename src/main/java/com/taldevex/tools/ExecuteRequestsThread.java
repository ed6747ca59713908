/*
 * Sets the wait cursor from a background thread, then queues an event-thread job that resets the
 * divider, runs the console's processRequests and restores the default cursor on return or on any
 * Exception.
 */
package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  class ExecuteRequestsThread extends Thread {
    ExecuteRequestsThread(toolsConsole console) { this.console = console; }
    public void run() {
      // The cursor is set before queuing so it shows while the job waits its turn.
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Same work as ProcessRequestsTask, written inline.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            try {
                console.m_mainPanel.setDividerLocation(toolsConsole.DIVIDER_LOCATION);
                console.processRequests();
                console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            catch (Exception e) {
                console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }  
        }
      });
    }
    
    private final toolsConsole console;
  }
