package com.taldevex.tools;

import java.sql.SQLException;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Expands the node off the event thread, then hands the model reload back to the Swing thread. An
 * SQLException leaves the tree unchanged and is reported by the console.
 */
class toolsCatalogViewer$3 extends Thread {
    final DefaultMutableTreeNode node;
    final toolsCatalogViewer.ExpansionListener listener;

    toolsCatalogViewer$3(toolsCatalogViewer.ExpansionListener expansionlistener, DefaultMutableTreeNode defaultmutabletreenode) {
        listener = expansionlistener;
        node = defaultmutabletreenode;
    }

    public void run() {
        try {
            // The reload is posted only when expand returns true.
            if(listener.viewer.expand(node)) {
                SwingUtilities.invokeLater(new toolsCatalogViewer$4(this));
            }
        }
        catch(SQLException sqlexception) {
            listener.viewer.m_Console.handleSQLException(sqlexception);
        }
    }
}
