package com.taldevex.tools;

import javax.swing.SwingUtilities;

// write out the file
  class ToolsConsoleClosure5 extends Thread {
    ToolsConsoleClosure5(toolsConsole tc) {this.console = tc;}

    public void run() {
        // Queues a save with a null name, which SaveAsTask uses to mean choose a new file.
        SwingUtilities.invokeLater(new SaveAsTask(this));
    }
    final toolsConsole console;
  }
