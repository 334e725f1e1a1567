/*
 * Checked exception under InvalidTransactionException; its cause-taking constructors let a
 * lower-level error be wrapped and kept in the chain for stack traces.
 */
package com.prinovan.takamakachain.exceptions.transaction;

public class InvalidTransactionBeanJsonException extends InvalidTransactionException {
    public InvalidTransactionBeanJsonException() {
        super();
    }

    public InvalidTransactionBeanJsonException(String message) {
        super(message);
    }

    public InvalidTransactionBeanJsonException(Throwable err) {
        super(err);
    }

    public InvalidTransactionBeanJsonException(String message, Throwable err) {
        super(message, err);
    }
}
