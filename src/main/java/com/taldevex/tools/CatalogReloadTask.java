/*
 * A Runnable that has the viewer's model, reached through the thread's listener, reload the
 * thread's node.
 */
package com.taldevex.tools;

class CatalogReloadTask implements Runnable {
    private final CatalogExpandThread thread;

    CatalogReloadTask(CatalogExpandThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.listener.viewer.m_model.reload(thread.node);
    }
}
