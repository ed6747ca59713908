package com.taldevex.tools;

import java.sql.SQLException;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Expands the node off the event thread, then hands the model reload back to the Swing thread. An
 * SQLException leaves the tree unchanged and is reported by the console.
 */
class CatalogExpandThread extends Thread {
    final DefaultMutableTreeNode node;
    final toolsCatalogViewer.ExpansionListener listener;

    CatalogExpandThread(toolsCatalogViewer.ExpansionListener listener, DefaultMutableTreeNode node) {
        this.listener = listener;
        this.node = node;
    }

    /**
     * This runs off the event thread, so expand may block on the database without freezing the
     * window.
     */
    public void run() {
        try {
            // The reload is posted only when expand returns true.
            if(listener.viewer.expand(node)) {
                SwingUtilities.invokeLater(new CatalogReloadTask(this));
            }
        }
        catch(SQLException e) {
            // After a failure, no reload is posted and the tree shows what it showed before.
            listener.viewer.m_Console.handleSQLException(e);
        }
    }
}
