package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Registers the current address as a main node.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class RegisterMain extends javax.swing.JFrame {

}
