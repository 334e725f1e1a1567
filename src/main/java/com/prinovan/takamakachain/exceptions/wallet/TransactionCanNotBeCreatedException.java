/*
 * Extends WalletException, so code catching WalletException also catches it; the two-argument form
 * keeps both a readable message and the originating cause.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class TransactionCanNotBeCreatedException extends WalletException {
    public TransactionCanNotBeCreatedException() {
        super();
    }

    public TransactionCanNotBeCreatedException(String message) {
        super(message);
    }

    public TransactionCanNotBeCreatedException(Throwable err) {
        super(err);
    }

    public TransactionCanNotBeCreatedException(String message, Throwable err) {
        super(message, err);
    }
}
