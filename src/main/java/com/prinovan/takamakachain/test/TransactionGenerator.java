package com.prinovan.takamakachain.test;

import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;

import java.math.BigInteger;
import java.util.Date;

/**
 * Builds transactions of every type.
 * Placeholder, still to be written: the transaction frames of the Swing wallet call it, so it must
 * exist for them to compile; it builds none yet.
 */
public class TransactionGenerator {

    /**
     * @throws TransactionNotYetImplementedException always, for now
     */
    public static InternalTransactionBean getTransactionBean(KeyContexts.TransactionType type, String from, String to, BigInteger greenValue, BigInteger redValue, String message, Date notBefore, int epoch, int slot) throws TransactionNotYetImplementedException {
        throw new TransactionNotYetImplementedException(type.name());
    }
}
