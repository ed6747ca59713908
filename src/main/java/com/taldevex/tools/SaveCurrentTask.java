package com.taldevex.tools;

class SaveCurrentTask implements Runnable {
    SaveCurrentTask(ToolsConsoleClosure3 o) {this.thread = o;}
    public void run() {
        // Saves under the file name last used for input.
        thread.console.saveFile(thread.console.m_CurrentInputFileName);
    }
    private final ToolsConsoleClosure3 thread;
}
