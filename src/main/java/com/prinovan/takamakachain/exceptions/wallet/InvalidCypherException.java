/*
 * Checked subclass of WalletException, caught by handlers of that base; each constructor passes
 * its message and cause unchanged to the superclass.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class InvalidCypherException extends WalletException {
    public InvalidCypherException() {
        super();
    }

    public InvalidCypherException(String msg) {
        super(msg);
    }

    public InvalidCypherException(Throwable er) {
        super(er);
    }

    public InvalidCypherException(String msg, Throwable er) {
        super(msg, er);
    }
}
