/*
 * Serializable record of an epoch, a slot, an id and an epoch seed, plus a flag that starts false.
 * Equality and hashing use only epoch, slot and id, so records that differ only in seed or flag
 * are equal, and the flag or seed can change without moving a record inside a hash set or map. The
 * constructor is protected, so only this package or a subclass creates records.
 */
package com.prinovan.takamakachain.state;

import java.io.Serializable;
import java.util.Objects;

public class OneThirdRecord implements Serializable {

    private int epoch;
    private int slot;
    private String uid;
    private String epochSeed;
    /**
     * Always false on construction; only the setter turns it on.
     */
    private boolean updateDistributionTriggered;

    protected OneThirdRecord(int epoch, int slot, String uid, String epochSeed) {
        this.epoch = epoch;
        this.slot = slot;
        this.uid = uid;
        this.epochSeed = epochSeed;
        this.updateDistributionTriggered = false;
    }

    public boolean isUpdateDistributionTriggered() {
        return updateDistributionTriggered;
    }

    public void setUpdateDistributionTriggered(boolean updateDistributionTriggered) {
        this.updateDistributionTriggered = updateDistributionTriggered;
    }

    public String getEpochSeed() {
        return epochSeed;
    }

    public void setEpochSeed(String epochSeed) {
        this.epochSeed = epochSeed;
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

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, keeping equal records on equal hashes.
        int hash = 3;
        hash = 89 * hash + this.epoch;
        hash = 89 * hash + this.slot;
        hash = 89 * hash + Objects.hashCode(this.uid);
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
        final OneThirdRecord other = (OneThirdRecord) obj;
        if (this.epoch != other.epoch) {
            return false;
        }
        if (this.slot != other.slot) {
            return false;
        }
        if (!Objects.equals(this.uid, other.uid)) {
            return false;
        }
        return true;
    }

}
