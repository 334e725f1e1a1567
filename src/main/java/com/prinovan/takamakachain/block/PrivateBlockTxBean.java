/*
 * Each entry is created by BlockUtils.buildBlock from an included TransactionBox, and
 * BlockUtils.writeBlock reads its sith back to index the transaction. There are no setters, so an
 * entry does not change after it is built.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.transactions.TransactionBean;

import java.io.Serializable;

/**
 * A transaction as stored in a block: its single inclusion hash, its validity state and the
 * signed envelope. Ordering uses the sith alone.
 */
public class PrivateBlockTxBean implements Serializable, Comparable<PrivateBlockTxBean> {

    private String singleInclusionTransactionHash;
    private KeyContexts.InternalBlockTransactionState transactionValidity;
    private TransactionBean tb;

    public PrivateBlockTxBean(String singleInclusionTransactionHash, KeyContexts.InternalBlockTransactionState transactionValidity, TransactionBean tb) {
        this.singleInclusionTransactionHash = singleInclusionTransactionHash;
        this.transactionValidity = transactionValidity;
        this.tb = tb;
    }

    public String getSingleInclusionTransactionHash() {
        return singleInclusionTransactionHash;
    }

    public KeyContexts.InternalBlockTransactionState getTransactionValidity() {
        return transactionValidity;
    }

    public TransactionBean getTb() {
        return tb;
    }

    @Override
    public int compareTo(PrivateBlockTxBean o) {
        // A block keeps its entries in a ConcurrentSkipListSet, so two entries with the same sith
        // count as one and the later add is dropped, whatever their validity or envelope. A null
        // sith throws NullPointerException here.
        return singleInclusionTransactionHash.compareTo(o.singleInclusionTransactionHash);
    }
}
