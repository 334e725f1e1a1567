/*
 * Checked subclass of WalletException with no state of its own; each constructor hands its message
 * and cause straight to the superclass.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class UnlockWalletException extends WalletException {
    public UnlockWalletException() {
        super();
    }

    public UnlockWalletException(String msg) {
        super(msg);
    }

    public UnlockWalletException(Throwable er) {
        super(er);
    }

    public UnlockWalletException(String msg, Throwable er) {
        super(msg, er);
    }
}
