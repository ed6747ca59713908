/*
 * Saves to the console's m_CurrentInputFileName, which is read when this task runs rather than
 * when it was queued.
 */
package com.taldevex.tools;

class SaveCurrentTask implements Runnable {
    SaveCurrentTask(SaveCurrentThread thread) {this.thread = thread;}
    public void run() {
        thread.console.saveFile(thread.console.m_CurrentInputFileName);
    }
    private final SaveCurrentThread thread;
}
