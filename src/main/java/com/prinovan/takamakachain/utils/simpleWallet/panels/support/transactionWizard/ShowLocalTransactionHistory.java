package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * The transactions this wallet sent, from the local history.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class ShowLocalTransactionHistory extends javax.swing.JFrame {

}
