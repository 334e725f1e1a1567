/*
 * Checked exception under ThreadSafeUtilsException with no state of its own; all four constructors
 * delegate their message and cause, as given, to the matching superclass constructor.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class NullInternalTransactionBeanException extends ThreadSafeUtilsException {
    public NullInternalTransactionBeanException() {
        super();
    }

    public NullInternalTransactionBeanException(String msg) {
        super(msg);
    }

    public NullInternalTransactionBeanException(Throwable er) {
        super(er);
    }

    public NullInternalTransactionBeanException(String msg, Throwable er) {
        super(msg, er);
    }
}
