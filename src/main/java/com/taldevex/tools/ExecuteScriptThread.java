package com.taldevex.tools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

  // get the text of the window, break it up into commands, and process them
  class ExecuteScriptThread extends Thread {
    /**
     * Runs as a separate thread only to set the wait cursor, then hands the script work to the
     * event thread.
     */
    ExecuteScriptThread(toolsConsole console) { this.console = console; }

    public void run() {
      // Nothing in this thread restores the default cursor; that is left to the queued task.
      console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Script processing touches Swing components, so it is queued on the event dispatch thread.
      SwingUtilities.invokeLater(new ExecuteScriptTask(this));
    }
    final toolsConsole console;
  }
