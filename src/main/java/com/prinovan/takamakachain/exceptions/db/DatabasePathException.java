/*
 * Extends EmbeddedDBException with no extra fields; the two-argument constructor keeps the
 * underlying cause so stack traces show the original failure.
 */
package com.prinovan.takamakachain.exceptions.db;

public class DatabasePathException extends EmbeddedDBException {
    public DatabasePathException() {
        super();
    }

    public DatabasePathException(String msg) {
        super(msg);
    }

    public DatabasePathException(Throwable er) {
        super(er);
    }

    public DatabasePathException(String msg, Throwable er) {
        super(msg, er);
    }
}
