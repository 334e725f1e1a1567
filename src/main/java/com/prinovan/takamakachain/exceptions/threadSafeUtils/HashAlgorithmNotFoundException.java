/*
 * Checked exception under ThreadSafeUtilsException, so a handler for that base also catches it;
 * its four constructors pass message, cause or both unchanged to the superclass.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class HashAlgorithmNotFoundException extends ThreadSafeUtilsException {
    public HashAlgorithmNotFoundException() {
        super();
    }

    public HashAlgorithmNotFoundException(String msg) {
        super(msg);
    }

    public HashAlgorithmNotFoundException(Throwable er) {
        super(er);
    }

    public HashAlgorithmNotFoundException(String msg, Throwable er) {
        super(msg, er);
    }
}
