/*
 * Checked base class that several transaction exception types extend; its constructors forward an
 * optional message and an optional cause to Exception.
 */
package com.prinovan.takamakachain.exceptions.transaction;

public class InvalidTransactionException extends Exception {
    public InvalidTransactionException() {
        super();
    }

    public InvalidTransactionException(String message) {
        super(message);
    }

    public InvalidTransactionException(Throwable err) {
        super(err);
    }

    public InvalidTransactionException(String message, Throwable err) {
        super(message, err);
    }
}
