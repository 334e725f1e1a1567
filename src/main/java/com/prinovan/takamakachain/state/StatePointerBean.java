package com.prinovan.takamakachain.state;

import java.io.Serializable;

/**
 * Points at the state saved after one block: its epoch and slot, the block hash and the block
 * number derived from that hash, which names the state file (see {@link StatePointerHelper}).
 */
public class StatePointerBean implements Serializable {

    /**
     * Plain ints with no range check; the epoch and slot of the block whose saved state this bean
     * points at.
     */
    private int epoch;
    private int slot;
    private String blockHash;
    /**
     * Set apart from blockHash: nothing here keeps the two in step, so a caller that changes the
     * hash must set the number too.
     */
    private String blockNumber;

    public int getEpoch() {
        return epoch;
    }

    public void setEpoch(int epoch) {
        this.epoch = epoch;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getBlockHash() {
        return blockHash;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    public String getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

}
