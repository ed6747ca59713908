package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import javax.swing.SwingUtilities;

class ToolsConsoleClosure21 extends Thread {
    /**
     * s is the home directory under which help/pbconsole.html is expected.
     */
    ToolsConsoleClosure21(toolsConsole tc, String s) {
        this.console = tc;
        this.home = s;
    }
    public void run() {
        console.setStatusMessage(toolsImageResource.ICON_WAIT, 
          i18nManager.getString(toolsConsole.m_Resource, "MSG_Loading"));
        // Help frame creation is Swing work, so it is queued on the event thread after the loading
        // status is shown.
        SwingUtilities.invokeLater(new LoadHelpTask(this));
    }

    final toolsConsole console;
    final String home;
}
