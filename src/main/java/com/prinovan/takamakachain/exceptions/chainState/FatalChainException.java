/*
 * Declares a checked exception that carries only what Exception stores: an optional detail message
 * and an optional wrapped cause.
 */
package com.prinovan.takamakachain.exceptions.chainState;

public class FatalChainException extends Exception {
    public FatalChainException() {
        super();
    }

    public FatalChainException(String message) {
        super(message);
    }

    public FatalChainException(Throwable err) {
        super(err);
    }

    public FatalChainException(String message, Throwable err) {
        super(message, err);
    }
}
