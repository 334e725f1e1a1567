package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Picks the type of a new transaction.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class ChooseTransactionType extends javax.swing.JFrame {

}
