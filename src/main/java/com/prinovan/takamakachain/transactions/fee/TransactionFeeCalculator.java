package com.prinovan.takamakachain.transactions.fee;

import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;

/**
 * The fee of a transaction. A transaction pays for the room it takes on the disk of every node:
 * <pre>
 * disk = (size + ENVELOPE_SIZE) * DISK_SCALE * YEARS_MOORE_LAW * TARGET_CLIENT_NUMBER_MAX
 *        * FEE_SCALE_MULT / FEE_SCALE_DIV        (rounded down)
 * </pre>
 * where size is the length of the transaction's JSON (the internal transaction its sender
 * signed). The signed envelope around it (signer key, signature, random seed, inclusion hash) is
 * counted at the fixed ENVELOPE_SIZE, so a qTESLA transaction, whose keys and signatures are many
 * times longer than Ed25519's, pays the same as an Ed25519 one. With the default settings a unit of
 * size costs 100 * 10 * 400 * 5 / 15 = 133333.3 (10^-9 TK). The transactions of this chain run no
 * code, so their cpu and memory parts are zero and the disk part is the whole fee (the wallet shows
 * it as the cost).
 */
public class TransactionFeeCalculator {

    /**
     * The size at which the signed envelope of a transaction is counted.
     */
    public static final int ENVELOPE_SIZE = 255;

    /**
     * @return the fee of the transaction in the box, null when the box holds no transaction
     */
    public static FeeBean getFeeBean(TransactionBox tbox) {
        // A null box, or a box without a transaction, gives null rather than a zero fee.
        if (tbox == null || tbox.getItb() == null) {
            return null;
        }
        // Size counts JSON characters. A 500-character JSON is 755 units, which costs 755 *
        // 2000000 / 15 = 100666666 with the default settings.
        BigInteger size = BigInteger.valueOf(TkmTextUtils.toJson(tbox.getItb()).length() + ENVELOPE_SIZE);
        // Divides once at the end, so only one fraction is lost; dividing per unit first would
        // drop 0.3 on each unit.
        BigInteger disk = size.multiply(DefaultInitParameters.DISK_SCALE)
                .multiply(DefaultInitParameters.YEARS_MOORE_LAW)
                .multiply(BigInteger.valueOf(DefaultInitParameters.TARGET_CLIENT_NUMBER_MAX_INT))
                .multiply(DefaultInitParameters.CONFIG.FEE_SCALE_MULT)
                .divide(DefaultInitParameters.CONFIG.FEE_SCALE_DIV);
        // The cpu and memory parts are zero; the disk part is the whole fee.
        return new FeeBean(BigInteger.ZERO, BigInteger.ZERO, disk);
    }
}
