package com.prinovan.takamakachain.exceptions.wallet;

/**
 * Checked base of the wallet exceptions; handlers for it also catch its subclasses.
 */
public class WalletException extends Exception {
    /**
     * Checked: catching it also catches every wallet exception subclass.
     */
    public WalletException() {
        super();
    }

    public WalletException(String msg) {
        super(msg);
    }

    public WalletException(Throwable er) {
        super(er);
    }

    public WalletException(String msg, Throwable er) {
        super(msg, er);
    }
}
