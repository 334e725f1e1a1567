/*
 * Narrows EmbeddedDBException without adding state; being checked through that base, it must be
 * caught or declared, and its constructors simply forward message and cause.
 */
package com.prinovan.takamakachain.exceptions.db;

public class DatabaseDriverInitiaizzationException extends EmbeddedDBException {
    public DatabaseDriverInitiaizzationException() {
        super();
    }

    public DatabaseDriverInitiaizzationException(String msg) {
        super(msg);
    }

    public DatabaseDriverInitiaizzationException(Throwable er) {
        super(er);
    }

    public DatabaseDriverInitiaizzationException(String msg, Throwable er) {
        super(msg, er);
    }
}
