package com.prinovan.takamakachain.exceptions.threadSafeUtils;

/**
 * Checked base of the thread-safe utility exceptions; handlers for it also catch its subclasses.
 */
public class ThreadSafeUtilsException extends Exception {
    /**
     * Checked: callers must catch or declare it, and catching it also catches every subclass in
     * this package.
     */
    public ThreadSafeUtilsException() {
        super();
    }

    public ThreadSafeUtilsException(String msg) {
        super(msg);
    }

    public ThreadSafeUtilsException(Throwable er) {
        super(er);
    }

    public ThreadSafeUtilsException(String msg, Throwable er) {
        super(msg, er);
    }
}
