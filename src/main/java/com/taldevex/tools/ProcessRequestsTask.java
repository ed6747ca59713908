/*
 * Event-thread job queued by ProcessRequestsThread. It has the same steps as the inline job in
 * ExecuteRequestsThread: reset the divider, run processRequests, and restore the default cursor on
 * return or on any Exception.
 */
package com.taldevex.tools;

import java.awt.Cursor;

  class ProcessRequestsTask implements java.lang.Runnable {
    ProcessRequestsTask(ProcessRequestsThread thread) {this.thread = thread;}
    public void run() {
      try {
          thread.console.m_mainPanel.setDividerLocation(toolsConsole.DIVIDER_LOCATION);
          thread.console.processRequests();
          thread.console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      catch (Exception e) {
        thread.console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }  
    }
    private final ProcessRequestsThread thread;
  }
