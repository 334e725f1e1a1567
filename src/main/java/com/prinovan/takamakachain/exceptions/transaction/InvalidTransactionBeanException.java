/*
 * InvalidTransactionException subtype carrying only the inherited message and cause; being its own
 * class lets handlers react to it apart from other invalid-transaction errors.
 */
package com.prinovan.takamakachain.exceptions.transaction;

public class InvalidTransactionBeanException extends InvalidTransactionException {
    public InvalidTransactionBeanException() {
        super();
    }

    public InvalidTransactionBeanException(String message) {
        super(message);
    }

    public InvalidTransactionBeanException(Throwable err) {
        super(err);
    }

    public InvalidTransactionBeanException(String message, Throwable err) {
        super(message, err);
    }
}
