/*
 * Subclass of ThreadSafeUtilsException with four constructors that forward an optional message and
 * cause to it, so handlers of that base type also receive it.
 */
package com.prinovan.takamakachain.exceptions.threadSafeUtils;

public class TransactionOutOfContextException extends ThreadSafeUtilsException {
    public TransactionOutOfContextException() {
        super();
    }

    public TransactionOutOfContextException(String msg) {
        super(msg);
    }

    public TransactionOutOfContextException(Throwable er) {
        super(er);
    }

    public TransactionOutOfContextException(String msg, Throwable er) {
        super(msg, er);
    }
}
