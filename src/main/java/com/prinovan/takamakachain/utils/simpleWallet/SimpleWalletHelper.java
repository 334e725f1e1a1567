package com.prinovan.takamakachain.utils.simpleWallet;

import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.swing.JTextField;

/**
 * Static helpers shared by the Swing wallet frames.
 */
public class SimpleWalletHelper {

    /**
     * Reads a token amount typed in TK (for example 1.5) and returns it in base units (one TK is
     * 10^9 units, see TkmTK).
     *
     * @param field the text field holding the amount
     * @return the amount in base units, or null when the field is blank, not a number, negative or
     * finer than one base unit
     */
    public static BigInteger validateBI(JTextField field) {
        try {
            // Example: "1.5" times 10^9 gives 1500000000. "0.0000000001" gives 0.1 units, which
            // toBigIntegerExact rejects with ArithmeticException. A null field text would throw
            // NullPointerException, which is not caught here.
            BigInteger value = new BigDecimal(field.getText().trim()).multiply(new BigDecimal(TkmTK.TK)).toBigIntegerExact();
            return value.signum() < 0 ? null : value;
        } catch (NumberFormatException | ArithmeticException ex) {
            return null;
        }
    }
}
