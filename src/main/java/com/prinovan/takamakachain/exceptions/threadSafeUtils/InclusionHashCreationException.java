/*
 * Checked subclass of ThreadSafeUtilsException that carries only what the superclass stores; its
 * four constructors forward message, cause or both unchanged.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class InclusionHashCreationException extends ThreadSafeUtilsException {
    public InclusionHashCreationException() {
        super();
    }

    public InclusionHashCreationException(String msg) {
        super(msg);
    }

    public InclusionHashCreationException(Throwable er) {
        super(er);
    }

    public InclusionHashCreationException(String msg, Throwable er) {
        super(msg, er);
    }
}
