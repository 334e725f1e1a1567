package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Signs a text into a blob transaction.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class LoadSimpleText extends javax.swing.JFrame {

}
