/*
 * Another InvalidTransactionException subclass whose four constructors mirror the base ones; its
 * class alone sets it apart, as it stores nothing of its own.
 */
package com.prinovan.takamakachain.exceptions.transaction;

public class TransactionNotYetImplementedException extends InvalidTransactionException {
    public TransactionNotYetImplementedException() {
        super();
    }

    public TransactionNotYetImplementedException(String message) {
        super(message);
    }

    public TransactionNotYetImplementedException(Throwable err) {
        super(err);
    }

    public TransactionNotYetImplementedException(String message, Throwable err) {
        super(message, err);
    }
}
