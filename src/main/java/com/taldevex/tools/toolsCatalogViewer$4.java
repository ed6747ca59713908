package com.taldevex.tools;

class toolsCatalogViewer$4 implements Runnable {
    private final toolsCatalogViewer$3 parms;

    toolsCatalogViewer$4(toolsCatalogViewer$3 t) {
        parms = t;
    }

    public void run() {
        // Runs on the event thread. Reloading just this node refreshes only its subtree.
        parms.listener.viewer.m_model.reload(parms.node);
    }
}
