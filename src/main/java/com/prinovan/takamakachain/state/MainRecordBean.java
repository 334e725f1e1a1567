/*
 * Holds the state of one main record: an epoch and slot pair, a uid, and two sorted concurrent
 * maps keyed by String, one holding MainRecordBeanInternal entries and one holding
 * OverflowBlockCounterBean counters. It is built through the protected constructor, and each part
 * can then be read or replaced through its getter and setter. Equality and hashing cover all five
 * fields.
 */
package com.prinovan.takamakachain.state;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

public class MainRecordBean implements Serializable {
    private int epoch; //the epoch of main record
    private int slot; //the slot of main record

    private String uid;

    /**
     * The skip list keeps keys in natural String order, so iterating the entries yields them
     * sorted by key, and it can run while other threads update the map.
     */
    private ConcurrentSkipListMap<String, MainRecordBeanInternal> urlMainRecords;

    private ConcurrentSkipListMap<String, OverflowBlockCounterBean> urlOverflowCounter;

    /**
     * Both map references are stored as given, without copying, so later changes the caller makes
     * to those maps also show in this bean.
     */
    protected MainRecordBean(int epoch, int slot, String uid, ConcurrentSkipListMap<String, MainRecordBeanInternal> urlMainRecords, ConcurrentSkipListMap<String, OverflowBlockCounterBean> urlOverflowCounter) {
        this.epoch = epoch;
        this.slot = slot;
        this.uid = uid;
        this.urlMainRecords = urlMainRecords;
        this.urlOverflowCounter = urlOverflowCounter;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the live map, not a copy, so entries added through it change this bean's equals and
     * hashCode results.
     */
    public ConcurrentSkipListMap<String, MainRecordBeanInternal> getUrlMainRecords() {
        return urlMainRecords;
    }

    public void setUrlMainRecords(ConcurrentSkipListMap<String, MainRecordBeanInternal> urlMainRecords) {
        this.urlMainRecords = urlMainRecords;
    }

    public ConcurrentSkipListMap<String, OverflowBlockCounterBean> getUrlOverflowCounter() {
        return urlOverflowCounter;
    }

    public void setUrlOverflowCounter(ConcurrentSkipListMap<String, OverflowBlockCounterBean> urlOverflowCounter) {
        this.urlOverflowCounter = urlOverflowCounter;
    }

    /**
     * Starts at 3 and folds in each field by multiplying by 89, with int wraparound. For epoch 1,
     * slot 2 and three null references (hash 0), the steps give 268, 23854, 2123006 and 188947534,
     * then wrap to -363538658.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 89 * hash + this.epoch;
        hash = 89 * hash + this.slot;
        hash = 89 * hash + Objects.hashCode(this.uid);
        hash = 89 * hash + Objects.hashCode(this.urlMainRecords);
        hash = 89 * hash + Objects.hashCode(this.urlOverflowCounter);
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
        // Requires the exact same runtime class, so a subclass instance never equals a
        // MainRecordBean even when every field matches.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MainRecordBean other = (MainRecordBean) obj;
        if (this.epoch != other.epoch) {
            return false;
        }
        if (this.slot != other.slot) {
            return false;
        }
        if (!Objects.equals(this.uid, other.uid)) {
            return false;
        }
        if (!Objects.equals(this.urlMainRecords, other.urlMainRecords)) {
            return false;
        }
        if (!Objects.equals(this.urlOverflowCounter, other.urlOverflowCounter)) {
            return false;
        }
        return true;
    }
    
    
}
