package com.taldevex.tools;

class SaveAsTask implements Runnable {
    SaveAsTask(ToolsConsoleClosure5 o) {this.thread = o;}
    public void run() {
        // A null name, as opposed to the current file name, distinguishes Save As from Save.
        thread.console.saveFile(null);
    }
    private final ToolsConsoleClosure5 thread;
}
