package com.prinovan.takamakachain.utils.simpleWallet.panels.support.address;

/**
 * A payment request for the current address.
 * Placeholder, still to be written: ShowAddress opens it, so it must exist for ShowAddress to
 * compile; it opens as an empty window.
 */
public class RequirePayment extends javax.swing.JFrame {

}
