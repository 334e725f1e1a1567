package com.prinovan.takamakachain.utils.threadSafeUtils;

import java.io.Serializable;

/**
 * Status of one key-writer store: the kind of data it holds and the epoch, slot and state uid it
 * was written at.
 */
public class KeyWriterStatusBean implements Serializable {

    /**
     * A store label such as "balance" or "stakeUndo", as KeyWriterGlobalStatus passes it.
     */
    private String typeOfTransactions;
    private int epoch;
    private int slot;
    private String uid;

    /**
     * No setters: a status is fixed once built.
     */
    public KeyWriterStatusBean(String typeOfTransactions, int epoch, int slot, String uid) {
        this.typeOfTransactions = typeOfTransactions;
        this.epoch = epoch;
        this.slot = slot;
        this.uid = uid;
    }

    public String getTypeOfTransactions() {
        return typeOfTransactions;
    }

    public int getEpoch() {
        return epoch;
    }

    public int getSlot() {
        return slot;
    }

    public String getUid() {
        return uid;
    }

}
