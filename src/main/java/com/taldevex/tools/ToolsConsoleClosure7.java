package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  class ToolsConsoleClosure7 extends Thread {
    ToolsConsoleClosure7(toolsConsole tc) {this.console = tc;}
    public void run() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      SwingUtilities.invokeLater(new ProcessRequestsTask(this));
    }
    
    final toolsConsole console;
  }
