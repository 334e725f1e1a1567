/*
 * Subtype of WalletException adding no fields; each constructor passes its message, cause, both or
 * neither unchanged to the matching WalletException constructor.
 */
package com.prinovan.takamakachain.exceptions.wallet;

public class InvalidWalletDecoderException extends WalletException {
    public InvalidWalletDecoderException() {
        super();
    }

    public InvalidWalletDecoderException(String message) {
        super(message);
    }

    public InvalidWalletDecoderException(Throwable err) {
        super(err);
    }

    public InvalidWalletDecoderException(String message, Throwable err) {
        super(message, err);
    }
}
