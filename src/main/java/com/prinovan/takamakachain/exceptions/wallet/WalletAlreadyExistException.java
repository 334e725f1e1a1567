/*
 * Carries no state beyond what WalletException keeps; its constructors forward an optional message
 * and cause, and its type alone identifies it.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class WalletAlreadyExistException extends WalletException{
    public WalletAlreadyExistException() {
        super();
    }

    public WalletAlreadyExistException(String msg) {
        super(msg);
    }

    public WalletAlreadyExistException(Throwable er) {
        super(er);
    }

    public WalletAlreadyExistException(String msg, Throwable er) {
        super(msg, er);
    }
}
