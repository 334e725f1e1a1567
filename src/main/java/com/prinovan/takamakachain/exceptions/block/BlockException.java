/*
 * Checked exception with no state of its own; its constructors pass an optional message and cause
 * straight to Exception.
 */
package com.prinovan.takamakachain.exceptions.block;

public class BlockException extends Exception {
    public BlockException() {
        super();
    }

    public BlockException(String message) {
        super(message);
    }

    public BlockException(Throwable err) {
        super(err);
    }

    public BlockException(String message, Throwable err) {
        super(message, err);
    }
}
