/*
 * Checked ThreadSafeUtilsException subclass, so catching that base also catches it; each
 * constructor passes its message and cause unchanged to the superclass.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class InvalidParameterException extends ThreadSafeUtilsException {
    public InvalidParameterException() {
        super();
    }

    public InvalidParameterException(String msg) {
        super(msg);
    }

    public InvalidParameterException(Throwable er) {
        super(er);
    }

    public InvalidParameterException(String msg, Throwable er) {
        super(msg, er);
    }
}
