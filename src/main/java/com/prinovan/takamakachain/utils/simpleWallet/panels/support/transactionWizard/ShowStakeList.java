package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * The stakes of the current address.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class ShowStakeList extends javax.swing.JFrame {

}
