/*
 * Checked ThreadSafeUtilsException subclass with no fields of its own; the constructors hand
 * message and cause unchanged to the superclass.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class HashEncodeException extends ThreadSafeUtilsException {
    public HashEncodeException() {
        super();
    }

    public HashEncodeException(String msg) {
        super(msg);
    }

    public HashEncodeException(Throwable er) {
        super(er);
    }

    public HashEncodeException(String msg, Throwable er) {
        super(msg, er);
    }
}
