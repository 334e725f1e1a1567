/*
 * Extends InvalidTransactionException, hence is a checked Exception subtype; its constructors add
 * nothing and pass message and cause upward, so catching the base type also catches this.
 */
package com.prinovan.takamakachain.exceptions.transaction;

public class AlreadyInitializedTransactionException extends InvalidTransactionException {
    public AlreadyInitializedTransactionException() {
        super();
    }

    public AlreadyInitializedTransactionException(String message) {
        super(message);
    }

    public AlreadyInitializedTransactionException(Throwable err) {
        super(err);
    }

    public AlreadyInitializedTransactionException(String message, Throwable err) {
        super(message, err);
    }
}
