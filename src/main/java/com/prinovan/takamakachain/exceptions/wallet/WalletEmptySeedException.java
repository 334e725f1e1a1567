/*
 * Checked exception under WalletException that adds no fields; each of its four constructors
 * forwards message, cause or both to the superclass.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class WalletEmptySeedException extends WalletException {
    public WalletEmptySeedException() {
        super();
    }

    public WalletEmptySeedException(String msg) {
        super(msg);
    }

    public WalletEmptySeedException(Throwable er) {
        super(er);
    }

    public WalletEmptySeedException(String msg, Throwable er) {
        super(msg, er);
    }
}
