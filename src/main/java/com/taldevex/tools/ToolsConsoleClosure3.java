package com.taldevex.tools;

import javax.swing.SwingUtilities;

// write out the file
  class ToolsConsoleClosure3 extends Thread {
    ToolsConsoleClosure3(toolsConsole tc) {this.console = tc;}
    public void run() {
        // Saving goes to the current input file name; saveFile decides what a null name means.
        SwingUtilities.invokeLater(new SaveCurrentTask(this));
    }
    final toolsConsole console;
  }
