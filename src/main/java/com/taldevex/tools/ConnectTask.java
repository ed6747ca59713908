/*
 * Connects the console to a database on the Swing event thread, queued by ConnectThread. On
 * success it restores the cursor, enables controls, clears both panes and resets the divider. Each
 * failure path resets the cursor and disables controls, then sends an SQLException to the
 * console's handler or prints the stack trace for any other Exception.
 */
package com.taldevex.tools;

import java.sql.SQLException;

class ConnectTask implements Runnable {
    ConnectTask(ConnectThread thread, String[] params) {
        this.thread = thread;
        this.params = params;
    }
    public void run() {
        try {
            // The fifth argument is null here, where CreateDatabaseTask passes results[4].
            thread.console.new connectToDatabase(thread.console, params[0], params[1], params[2], params[3],
              null).connect();
            thread.console.setDefaultCursor();
            thread.console.EnableAll();
            thread.console.clearInput();
            thread.console.clearOutput();
            thread.console.m_mainPanel.setDividerLocation(toolsConsole.DIVIDER_LOCATION);
        }
        catch (SQLException e) {
            // Controls stay disabled on failure because ConnectThread has already dropped the
            // previous connection.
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
    private final ConnectThread thread;
    private final String[] params;
}
