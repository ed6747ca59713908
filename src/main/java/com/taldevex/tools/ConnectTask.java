package com.taldevex.tools;

import java.sql.SQLException;

class ConnectTask implements Runnable {
    ConnectTask(ToolsConsoleClosure15 o, String[] s) {
        this.thread = o;
        this.params = s;
    }
    /**
     * Only four prompt values are used; the trailing null argument distinguishes plain connect
     * from database creation.
     */
    public void run() {
        try {
            thread.console.new connectToDatabase(thread.console, params[0], params[1], params[2], params[3],
              null).connect();
            thread.console.setDefaultCursor();
            thread.console.EnableAll();
            thread.console.clearInput();
            thread.console.clearOutput();
            thread.console.m_mainPanel.setDividerLocation(0.3);
        }
        catch (SQLException e) {
            // On failure the controls are disabled because the earlier disconnect already removed
            // any working connection.
            thread.console.setDefaultCursor();
            thread.console.DisableAll();
            thread.console.handleSQLException(e);
        }
        catch (Exception e) {
            thread.console.setDefaultCursor();
            thread.console.DisableAll();
            e.printStackTrace();
        }
    }
    private final ToolsConsoleClosure15 thread;
    private final String[] params;
}
