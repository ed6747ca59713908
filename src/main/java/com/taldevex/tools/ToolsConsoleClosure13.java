package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  // get the text of the window, break it up into commands, and process them
  class ToolsConsoleClosure13 extends Thread {
    /**
     * Same pattern as ToolsConsoleClosure11: set the wait cursor, then queue the script run on the
     * event thread.
     */
    ToolsConsoleClosure13(toolsConsole tc) { this.console = tc; }

    public void run() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      SwingUtilities.invokeLater(new RunScriptTask(this));
    }

    final toolsConsole console;
  }
