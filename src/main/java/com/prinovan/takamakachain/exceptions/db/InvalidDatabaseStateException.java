/*
 * Checked through EmbeddedDBException, it stores nothing beyond the inherited message and cause,
 * with each constructor delegating to the matching base constructor.
 */
package com.prinovan.takamakachain.exceptions.db;

public class InvalidDatabaseStateException extends EmbeddedDBException {
    public InvalidDatabaseStateException() {
        super();
    }

    public InvalidDatabaseStateException(String msg) {
        super(msg);
    }

    public InvalidDatabaseStateException(Throwable er) {
        super(er);
    }

    public InvalidDatabaseStateException(String msg, Throwable er) {
        super(msg, er);
    }
}
