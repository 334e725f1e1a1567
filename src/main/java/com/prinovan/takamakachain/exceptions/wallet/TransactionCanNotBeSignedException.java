/*
 * WalletException subclass with delegating constructors only; the Throwable forms let a
 * lower-level failure be wrapped rather than lost when rethrown.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class TransactionCanNotBeSignedException extends WalletException {
    public TransactionCanNotBeSignedException() {
        super();
    }

    public TransactionCanNotBeSignedException(String message) {
        super(message);
    }

    public TransactionCanNotBeSignedException(Throwable err) {
        super(err);
    }

    public TransactionCanNotBeSignedException(String message, Throwable err) {
        super(message, err);
    }
}
