/*
 * Calls the console's saveFile with null on the event thread, unlike SaveCurrentTask.
 */
package com.taldevex.tools;

class SaveAsTask implements Runnable {
    SaveAsTask(SaveAsThread thread) {this.thread = thread;}
    public void run() {
        thread.console.saveFile(null);
    }
    private final SaveAsThread thread;
}
