package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  // get the text of the window, break it up into commands, and process them
  class RunScriptThread extends Thread {
    /**
     * Same pattern as ExecuteScriptThread: set the wait cursor, then queue the script run on the
     * event thread.
     */
    RunScriptThread(toolsConsole console) { this.console = console; }

    public void run() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Nothing in this thread restores the default cursor.
      SwingUtilities.invokeLater(new RunScriptTask(this));
    }

    final toolsConsole console;
  }
