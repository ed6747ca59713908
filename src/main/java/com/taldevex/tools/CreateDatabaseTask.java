/*
 * Event-thread task queued by CreateDatabaseThread that connects through the console's
 * connectToDatabase helper, passing all five prompt answers. Success restores the cursor, clears
 * both panes, resets the divider and enables controls. Failures reset the cursor, disable controls
 * and report as ConnectTask does.
 */
package com.taldevex.tools;

import java.sql.SQLException;

class CreateDatabaseTask implements Runnable {
    CreateDatabaseTask(CreateDatabaseThread thread, String[] results) {
        this.thread = thread;
        this.results = results;
    }
    public void run() {
        try {
            thread.console.new connectToDatabase(thread.console, results[0], results[1], results[2], results[3],
                results[4]).connect();
            thread.console.setDefaultCursor();
            thread.console.clearInput();
            thread.console.clearOutput();
            thread.console.m_mainPanel.setDividerLocation(toolsConsole.DIVIDER_LOCATION);
            // EnableAll runs after the panes are cleared here, the reverse of ConnectTask's order.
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
    private final CreateDatabaseThread thread;
    private final String[] results;
}
