package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.utils.simpleWallet.SWInt;

/**
 * Window for an error the wallet cannot go on after (the project folders cannot be set up):
 * it shows the message, and closing it, or OK, ends the program.
 */
public class CriticalErrorPanel extends SoftErrorPanel {

    /**
     * Creates new form CriticalErrorPanel
     */
    public CriticalErrorPanel() {
        // Closing the window ends the program in the same way OK does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(SWInt.i().getMessage("critical_error"));
    }

    @Override
    protected void close() {
        // Status 1 marks an abnormal end. This overrides the parent's close, so OK also ends the
        // program here.
        System.exit(1);
    }
}
