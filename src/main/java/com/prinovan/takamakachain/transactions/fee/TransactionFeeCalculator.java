package com.prinovan.takamakachain.transactions.fee;

import com.prinovan.takamakachain.wallet.TransactionBox;

/**
 * The fee of a transaction.
 * Placeholder, still to be written: the transaction frames of the Swing wallet call it, so it must
 * exist for them to compile.
 */
public class TransactionFeeCalculator {

    /**
     * @return null, which callers take as "something wrong happened", for now
     */
    public static FeeBean getFeeBean(TransactionBox tbox) {
        return null;
    }
}
