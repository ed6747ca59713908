package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  class ToolsConsoleClosure9 extends Thread {
    ToolsConsoleClosure9(toolsConsole tc) {this.console = tc;}
    public void run() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Same work as ProcessRequestsTask, but the divider move happens on the event thread with
      // the request processing.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            try {
                console.m_mainPanel.setDividerLocation(0.3);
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
