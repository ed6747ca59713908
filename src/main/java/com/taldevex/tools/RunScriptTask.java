package com.taldevex.tools;

import java.awt.Cursor;

class RunScriptTask implements Runnable {
    RunScriptTask(ToolsConsoleClosure13 o) {this.thread = o;}
    /**
     * Restores the default cursor whether processScript succeeds or throws; exceptions are
     * otherwise swallowed.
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
    private final ToolsConsoleClosure13 thread;
}
