/*
 * Checked exception in the ThreadSafeUtilsException family, caught by handlers of that base; every
 * constructor passes its message and cause straight to the superclass.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class HashProviderNotFoundException extends ThreadSafeUtilsException {
    public HashProviderNotFoundException() {
        super();
    }

    public HashProviderNotFoundException(String msg) {
        super(msg);
    }

    public HashProviderNotFoundException(Throwable er) {
        super(er);
    }

    public HashProviderNotFoundException(String msg, Throwable er) {
        super(msg, er);
    }
}
