package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;

/**
 * Chooses and saves the endpoints: bookmark service, API and transactions.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class Settings extends javax.swing.JFrame {

    /**
     * @param aai told when the settings change
     */
    public Settings(AsyncActionInterface aai) {
    }
}
