/*
 * Checked exception with no fields or logic of its own; every constructor forwards the message,
 * the cause, both or neither to Exception.
 */
package com.prinovan.takamakachain.exceptions.chainState;

public class AlreadyRunning extends Exception {
    public AlreadyRunning() {
        super();
    }

    public AlreadyRunning(String message) {
        super(message);
    }

    public AlreadyRunning(Throwable err) {
        super(err);
    }

    public AlreadyRunning(String message, Throwable err) {
        super(message, err);
    }
}
