/*
 * Checked WalletException subclass, caught wherever WalletException is; the constructors pass
 * message and cause unchanged to the superclass.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class WalletBurnedException extends WalletException {
    public WalletBurnedException() {
        super();
    }

    public WalletBurnedException(String msg) {
        super(msg);
    }

    public WalletBurnedException(Throwable er) {
        super(er);
    }

    public WalletBurnedException(String msg, Throwable er) {
        super(msg, er);
    }
}
