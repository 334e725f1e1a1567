/*
 * Another EmbeddedDBException subtype with only delegating constructors; code catching
 * EmbeddedDBException or Exception will receive it as well.
 */
package com.prinovan.takamakachain.exceptions.db;

public class TestOnNullDatabaseException extends EmbeddedDBException {
    public TestOnNullDatabaseException() {
        super();
    }

    public TestOnNullDatabaseException(String msg) {
        super(msg);
    }

    public TestOnNullDatabaseException(Throwable er) {
        super(er);
    }

    public TestOnNullDatabaseException(String msg, Throwable er) {
        super(msg, er);
    }
}
