package com.prinovan.takamakachain.globalContext;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Values fixed for the whole program.
 */
public class FixedParameters {

    /**
     * Byte encoding of the strings that are hashed, signed or sent as hex.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Log channels; each one writes to its own file.
     */
    public static enum LogType {
        /**
         * Each channel writes to its own file.
         */
        NODE,
        REST,
        WALLET
    }

    /**
     * Errors the wallet prints to the user.
     */
    public static enum WalletError {
        PKEY_READ("Error reading the private key or the project files."),
        RESTORE("Error restoring the wallet."),
        LOCKED("Wallet locked: unlock it first."),
        CRYPTO("Cryptographic error: wrong password or damaged wallet."),
        WALLET_IO("Error reading the wallet file."),
        PKEY_UNLOCK("Error unlocking the private key.");

        private final String message;

        WalletError(String message) {
            this.message = message;
        }

        /**
         * Returns the user message, so concatenation prints the text. name() still gives the
         * constant.
         */
        @Override
        public String toString() {
            return message;
        }
    }
}
