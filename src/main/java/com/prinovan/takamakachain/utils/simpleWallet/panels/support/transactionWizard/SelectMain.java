package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Stake: picks the main node and the amount.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class SelectMain extends javax.swing.JFrame {

}
