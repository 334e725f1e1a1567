/*
 * Checked exception in the WalletException family, so a handler for that base also catches it;
 * every constructor delegates message and cause unchanged.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class PublicKeySerializzationException extends WalletException {
    public PublicKeySerializzationException() {
        super();
    }

    public PublicKeySerializzationException(String msg) {
        super(msg);
    }

    public PublicKeySerializzationException(Throwable er) {
        super(er);
    }

    public PublicKeySerializzationException(String msg, Throwable er) {
        super(msg, er);
    }
}
