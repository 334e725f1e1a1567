/*
 * Distinct EmbeddedDBException subclass whose constructors only delegate upward, so handlers
 * catching the base type will also receive this one.
 */
package com.prinovan.takamakachain.exceptions.db;

public class DatabaseOverwriteException extends EmbeddedDBException {
    public DatabaseOverwriteException() {
        super();
    }

    public DatabaseOverwriteException(String msg) {
        super(msg);
    }

    public DatabaseOverwriteException(Throwable er) {
        super(er);
    }

    public DatabaseOverwriteException(String msg, Throwable er) {
        super(msg, er);
    }
}
