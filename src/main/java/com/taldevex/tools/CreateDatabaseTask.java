package com.taldevex.tools;

import java.sql.SQLException;

class CreateDatabaseTask implements Runnable {
    CreateDatabaseTask(ToolsConsoleClosure19 o, String[] s) {
        this.thread = o;
        this.results = s;
    }
    /**
     * Passing results[4] instead of null makes connectToDatabase create the database as well as
     * connect.
     */
    public void run() {
        try {
            thread.console.new connectToDatabase(thread.console, results[0], results[1], results[2], results[3],
                results[4]).connect();
            thread.console.setDefaultCursor();
            thread.console.clearInput();
            thread.console.clearOutput();
            thread.console.m_mainPanel.setDividerLocation(0.3);
            // Controls are enabled only after a successful connect; both failure paths disable
            // them.
            thread.console.EnableAll();
        }
        catch (SQLException e) {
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
    private final ToolsConsoleClosure19 thread;
    private final String[] results;
}
