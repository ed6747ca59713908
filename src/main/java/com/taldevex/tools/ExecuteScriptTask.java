/*
 * Event-thread job queued by ExecuteScriptThread: resets the divider, runs the console's
 * processScript, then restores the default cursor whether it returns or throws an Exception.
 */
package com.taldevex.tools;

import java.awt.Cursor;

class ExecuteScriptTask implements java.lang.Runnable {
    ExecuteScriptTask(ExecuteScriptThread thread) {this.thread = thread;}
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
    private final ExecuteScriptThread thread;
}
