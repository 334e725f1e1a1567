/*
 * Checked subclass of ThreadSafeUtilsException that adds no state; each constructor forwards its
 * message and its cause, as given, to the superclass.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class HashCompositionException extends ThreadSafeUtilsException {
    public HashCompositionException() {
        super();
    }

    public HashCompositionException(String msg) {
        super(msg);
    }

    public HashCompositionException(Throwable er) {
        super(er);
    }

    public HashCompositionException(String msg, Throwable er) {
        super(msg, er);
    }
}
