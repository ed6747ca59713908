/*
 * Event-thread job queued by RunScriptThread, with the same steps as ExecuteScriptTask: reset the
 * divider, run processScript, and restore the default cursor on return or on any Exception.
 */
package com.taldevex.tools;

import java.awt.Cursor;

class RunScriptTask implements Runnable {
    RunScriptTask(RunScriptThread thread) {this.thread = thread;}
    public void run() {
        try {
            thread.console.m_mainPanel.setDividerLocation(toolsConsole.DIVIDER_LOCATION);
            thread.console.processScript();
            thread.console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        catch (Exception e) {
            thread.console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }  
    }
    private final RunScriptThread thread;
}
