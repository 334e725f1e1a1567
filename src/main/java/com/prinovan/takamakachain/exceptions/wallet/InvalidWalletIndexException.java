/*
 * Checked WalletException subclass that adds no fields; its four constructors forward message,
 * cause or both, as given, to the superclass.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class InvalidWalletIndexException extends WalletException {
    public InvalidWalletIndexException() {
        super();
    }

    public InvalidWalletIndexException(String msg) {
        super(msg);
    }

    public InvalidWalletIndexException(Throwable er) {
        super(er);
    }

    public InvalidWalletIndexException(String msg, Throwable er) {
        super(msg, er);
    }
}
