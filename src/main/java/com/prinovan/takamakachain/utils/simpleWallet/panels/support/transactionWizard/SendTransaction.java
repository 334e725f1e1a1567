package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * Posts the signed transaction to the transactions endpoint and shows the answer.
 * Placeholder, still to be written: ConfirmAndSubmit opens it, so it must exist for ShowAddress
 * to compile; it opens as an empty window.
 */
public class SendTransaction extends javax.swing.JFrame {

}
