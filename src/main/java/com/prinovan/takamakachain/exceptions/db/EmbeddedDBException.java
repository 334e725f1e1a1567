/*
 * Checked base type for DatabaseConnectionException, DatabasePathException and similar subclasses;
 * its constructors forward an optional message and cause to Exception.
 */
package com.prinovan.takamakachain.exceptions.db;

public class EmbeddedDBException extends Exception {
    public EmbeddedDBException() {
        super();
    }

    public EmbeddedDBException(String msg) {
        super(msg);
    }

    public EmbeddedDBException(Throwable er) {
        super(er);
    }

    public EmbeddedDBException(String msg, Throwable er) {
        super(msg, er);
    }
}
