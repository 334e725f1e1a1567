package com.prinovan.takamakachain.wallet;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TransactionBean;

import java.io.Serializable;
import java.util.Date;

/**
 * A transaction after its integrity check: the signed envelope, the transaction read from its
 * message, its single inclusion hash (sith), the JSON it was read from and the outcome of the
 * check. It is filled field by field by the integrity check, as TkmBlockSigner fills a BlockBox.
 * The short accessors read the transaction; they need a non-null itb (publicKey needs tb).
 * Ordering uses the sith alone.
 */
public class TransactionBox implements Serializable, Comparable<TransactionBox> {

    /**
     * Null when the envelope failed its syntax check.
     */
    private TransactionBean tb;
    /**
     * Null when the message could not be read as a transaction; the short accessors then throw.
     */
    private InternalTransactionBean itb;
    /**
     * Set only when every check passed.
     */
    private String singleInclusionTransactionHash;
    private String transactionJson;
    /**
     * False until the last check passes.
     */
    private boolean valid;

    public TransactionBean getTb() {
        return tb;
    }

    public void setTb(TransactionBean tb) {
        this.tb = tb;
    }

    public InternalTransactionBean getItb() {
        return itb;
    }

    public void setItb(InternalTransactionBean itb) {
        this.itb = itb;
    }

    public String getSingleInclusionTransactionHash() {
        return singleInclusionTransactionHash;
    }

    public void setSingleInclusionTransactionHash(String singleInclusionTransactionHash) {
        this.singleInclusionTransactionHash = singleInclusionTransactionHash;
    }

    public String getTransactionJson() {
        return transactionJson;
    }

    public void setTransactionJson(String transactionJson) {
        this.transactionJson = transactionJson;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * @return the single inclusion transaction hash
     */
    public String sith() {
        return singleInclusionTransactionHash;
    }

    public KeyContexts.TransactionType type() {
        return itb.getTransactionType();
    }

    public String to() {
        return itb.getTo();
    }

    public int epoch() {
        return itb.getEpoch();
    }

    public int slot() {
        return itb.getSlot();
    }

    public Date notBeforeDate() {
        return itb.getNotBefore();
    }

    /**
     * @return the message of the transaction (the block hash for a block hash transaction)
     */
    public String messageInternalTB() {
        return itb.getMessage();
    }

    public String publicKey() {
        return tb.getPublicKey();
    }

    @Override
    public int compareTo(TransactionBox o) {
        // Both boxes must have a sith, which only valid boxes do.
        return singleInclusionTransactionHash.compareTo(o.singleInclusionTransactionHash);
    }
}
