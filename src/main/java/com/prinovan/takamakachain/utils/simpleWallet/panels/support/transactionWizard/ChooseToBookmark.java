package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Picks the recipient from the address book.
 * Placeholder, still to be written: TwoArgumentsTransaction opens it, so it must exist for ShowAddress
 * to compile; it opens as an empty window.
 */
public class ChooseToBookmark extends javax.swing.JFrame {

}
