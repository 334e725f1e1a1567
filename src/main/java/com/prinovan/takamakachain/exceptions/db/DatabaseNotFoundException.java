/*
 * Adds no behaviour to EmbeddedDBException; its four constructors mirror the base ones, letting
 * callers attach a message, a cause or both.
 */
package com.prinovan.takamakachain.exceptions.db;

public class DatabaseNotFoundException extends EmbeddedDBException {
    public DatabaseNotFoundException() {
        super();
    }

    public DatabaseNotFoundException(String msg) {
        super(msg);
    }

    public DatabaseNotFoundException(Throwable er) {
        super(er);
    }

    public DatabaseNotFoundException(String msg, Throwable er) {
        super(msg, er);
    }
}
