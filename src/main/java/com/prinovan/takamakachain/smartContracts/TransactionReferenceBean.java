package com.prinovan.takamakachain.smartContracts;

import java.io.Serializable;
import java.util.Objects;

/**
 * A bean that contains transaction reference data. A transaction reference
 * allows to locate a transaction in the blockchain database
 */
public class TransactionReferenceBean implements Serializable, Comparable<TransactionReferenceBean> {

    /**
     * The sith URL identifying the transaction
     */
    private String sithURL;

    /**
     * The epoch of the block to which the transaction belongs
     */
    private int epoch;

    /**
     * The slot of the block to which the transaction belongs
     */
    private int slot;

    /**
     * The hash of the block to which the transaction belongs
     */
    private String blockHash;

    /**
     * Retrieves the sith URL identifying the transaction
     *
     * @return The sith URL identifying the transaction
     */
    public String getSithURL() {
        return sithURL;
    }

    /**
     * Sets the sith URL identifying the transaction
     *
     * @param sithURL The sith URL identifying the transaction
     */
    public void setSithURL(String sithURL) {
        this.sithURL = sithURL;
    }

    /**
     * Retrieves the epoch of the block to which the transaction belongs
     *
     * @return The epoch of the block to which the transaction belongs
     */
    public int getEpoch() {
        return epoch;
    }

    /**
     * Sets the epoch of the block to which the transaction belongs
     *
     * @param epoch The epoch of the block to which the transaction belongs
     */
    public void setEpoch(int epoch) {
        this.epoch = epoch;
    }

    /**
     * Retrieves the slot of the block to which the transaction belongs
     *
     * @return The slot of the block to which the transaction belongs
     */
    public int getSlot() {
        return slot;
    }

    /**
     * Sets the slot of the block to which the transaction belongs
     *
     * @param slot The slot of the block to which the transaction belongs
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * Retrieves the hash of the block to which the transaction belongs
     *
     * @return The hash of the block to which the transaction belongs
     */
    public String getBlockHash() {
        return blockHash;
    }

    /**
     * Sets the hash of the block to which the transaction belongs
     *
     * @param blockHash The hash of the block to which the transaction belongs
     */
    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    @Override
    public int hashCode() {
        // This combines all four fields with multiplier 67 over seed 3, the same fields that
        // equals compares, and null strings contribute 0.
        int hash = 3;
        hash = 67 * hash + Objects.hashCode(this.sithURL);
        hash = 67 * hash + this.epoch;
        hash = 67 * hash + this.slot;
        hash = 67 * hash + Objects.hashCode(this.blockHash);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransactionReferenceBean other = (TransactionReferenceBean) obj;
        // The primitive fields are compared first because they are cheap, and the strings are
        // compared with null-tolerant Objects.equals.
        if (this.epoch != other.epoch) {
            return false;
        }
        if (this.slot != other.slot) {
            return false;
        }
        if (!Objects.equals(this.sithURL, other.sithURL)) {
            return false;
        }
        return (Objects.equals(this.blockHash, other.blockHash));
    }

    @Override
    public int compareTo(TransactionReferenceBean o) {
        // Ordering uses only the sith URL, so beans that differ only in epoch, slot or block hash
        // compare as 0 although equals returns false. A null sith URL on either side throws.
        return sithURL.compareTo(o.sithURL);
    }

}
