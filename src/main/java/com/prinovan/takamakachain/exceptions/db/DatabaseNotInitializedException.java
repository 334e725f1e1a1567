/*
 * Checked subtype of EmbeddedDBException, told apart only by its class, since every constructor
 * passes its arguments straight up without storing anything.
 */
package com.prinovan.takamakachain.exceptions.db;

public class DatabaseNotInitializedException extends EmbeddedDBException {
    public DatabaseNotInitializedException() {
        super();
    }

    public DatabaseNotInitializedException(String msg) {
        super(msg);
    }

    public DatabaseNotInitializedException(Throwable er) {
        super(er);
    }

    public DatabaseNotInitializedException(String msg, Throwable er) {
        super(msg, er);
    }
}
