/*
 * Subtype of EmbeddedDBException, so a catch of that base type also catches it; each constructor
 * forwards message and cause unchanged.
 */
package com.prinovan.takamakachain.exceptions.db;

public class DatabaseConnectionException extends EmbeddedDBException {
    public DatabaseConnectionException() {
        super();
    }

    public DatabaseConnectionException(String msg) {
        super(msg);
    }

    public DatabaseConnectionException(Throwable er) {
        super(er);
    }

    public DatabaseConnectionException(String msg, Throwable er) {
        super(msg, er);
    }
}
