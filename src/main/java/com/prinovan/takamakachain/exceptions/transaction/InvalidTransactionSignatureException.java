/*
 * Derives from InvalidTransactionException without new state, so it is checked and caught by any
 * handler for that base; each constructor only delegates.
 */
package com.prinovan.takamakachain.exceptions.transaction;

public class InvalidTransactionSignatureException extends InvalidTransactionException {
    public InvalidTransactionSignatureException() {
        super();
    }

    public InvalidTransactionSignatureException(String message) {
        super(message);
    }

    public InvalidTransactionSignatureException(Throwable err) {
        super(err);
    }

    public InvalidTransactionSignatureException(String message, Throwable err) {
        super(message, err);
    }
}
