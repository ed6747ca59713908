package com.taldevex.tools;

import java.awt.Cursor;

class ProcessScriptThread extends Thread {
    ProcessScriptThread(toolsConsole console, toolsCommander commander) {
        this.console = console;
        this.commander = commander;
    }
    /**
     * Unlike the other console threads this runs commander.go on this thread itself rather than on
     * the event thread.
     */
    public void run() {
        console.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        console.setStatusMessage(toolsImageResource.ICON_WAIT, 
          "Executing the Script ****Please Wait****");
        // The catalog viewer is hidden while the script runs.
        if (console.m_CatalogViewer != null && console.m_CatalogViewer.isVisible()) {
          console.m_CatalogViewer.setVisible(false);
        }
        // Nothing here restores the default cursor or the status after go returns or throws.
        commander.go();
    }
    private final toolsConsole console;
    private final toolsCommander commander;
}
