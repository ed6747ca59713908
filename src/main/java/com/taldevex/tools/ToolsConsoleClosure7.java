package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  class ToolsConsoleClosure7 extends Thread {
    ToolsConsoleClosure7(toolsConsole tc) {this.console = tc;}
    public void run() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The divider is moved here, off the event thread, unlike ToolsConsoleClosure9, which moves
      // it inside the queued task.
      console.m_mainPanel.setDividerLocation(0.3);
      SwingUtilities.invokeLater(new ProcessRequestsTask(this));
    }
    
    final toolsConsole console;
  }
