/*
 * Background thread that posts a loading status with the wait icon, then queues a LoadHelpTask,
 * which reads this thread's console and home fields.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import javax.swing.SwingUtilities;

class LoadHelpThread extends Thread {
    /**
     * home is the directory under which help/pbconsole.html is expected.
     */
    LoadHelpThread(toolsConsole console, String home) {
        this.console = console;
        this.home = home;
    }
    public void run() {
        console.setStatusMessage(toolsImageResource.ICON_WAIT, 
          i18nManager.getString(toolsConsole.m_Resource, "MSG_Loading"));
        SwingUtilities.invokeLater(new LoadHelpTask(this));
    }

    final toolsConsole console;
    final String home;
}
