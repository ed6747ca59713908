package com.taldevex.tools;

import java.awt.Cursor;

class ExecuteScriptTask implements java.lang.Runnable {
    ExecuteScriptTask(ToolsConsoleClosure11 o) {this.thread = o;}
    /**
     * The default cursor is restored on both success and exception, so a failing script never
     * leaves the wait cursor showing.
     */
    public void run() {
        try {
            thread.console.m_mainPanel.setDividerLocation(0.3);
            thread.console.processScript();
            thread.console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        catch (Exception e) {
            thread.console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }  
    }
    private final ToolsConsoleClosure11 thread;
}
