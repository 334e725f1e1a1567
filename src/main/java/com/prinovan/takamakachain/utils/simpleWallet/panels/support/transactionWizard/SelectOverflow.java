package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Assigns an overflow to a main node.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class SelectOverflow extends javax.swing.JFrame {

}
