package com.prinovan.takamakachain.utils.threadSafeUtils;

import java.math.BigInteger;

/**
 * Token units: one TK is 10^9 base units.
 */
public class TkmTK {

    /**
     * Base units in one TK.
     */
    public static final BigInteger TK = BigInteger.TEN.pow(9);

    /**
     * @param tk number of whole tokens
     * @return tk * 10^9
     */
    public static BigInteger unitTK(BigInteger tk) {
        // Example: 3 TK gives 3000000000 base units.
        return tk.multiply(TK);
    }

    /**
     * @param tk number of whole tokens
     * @return tk * 10^9
     */
    public static BigInteger unitTK(long tk) {
        return unitTK(BigInteger.valueOf(tk));
    }

    /**
     * @param tk number of whole tokens, in decimal
     * @return tk * 10^9
     */
    public static BigInteger unitTK(String tk) {
        // The text must be a whole decimal number; "1.5" or a non-number throws
        // NumberFormatException.
        return unitTK(new BigInteger(tk));
    }
}
