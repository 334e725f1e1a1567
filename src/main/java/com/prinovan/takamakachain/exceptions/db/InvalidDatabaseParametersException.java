/*
 * Subclass of EmbeddedDBException that differs from its siblings only by type, letting callers
 * catch it separately; its constructors just forward message and cause.
 */
package com.prinovan.takamakachain.exceptions.db;

public class InvalidDatabaseParametersException extends EmbeddedDBException {
    public InvalidDatabaseParametersException() {
        super();
    }

    public InvalidDatabaseParametersException(String msg) {
        super(msg);
    }

    public InvalidDatabaseParametersException(Throwable er) {
        super(er);
    }

    public InvalidDatabaseParametersException(String msg, Throwable er) {
        super(msg, er);
    }
}
