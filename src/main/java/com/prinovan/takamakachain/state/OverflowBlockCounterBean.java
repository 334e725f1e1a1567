/*
 * Serializable counter linking an overflow address to a main address, with a count of delivered
 * blocks. The count is left at its default of zero by the constructor and changed only through its
 * setter. Equality and hashing include the count as well as both addresses, so changing it while
 * the bean is held in a hash set or used as a map key moves its hash.
 */
package com.prinovan.takamakachain.state;

import java.io.Serializable;
import java.util.Objects;

public class OverflowBlockCounterBean implements Serializable {

    private String overflowUrl64Addr;
    private String mainUrl64Addr;
    private int deliveredBlocks;

    /**
     * deliveredBlocks is not set here and keeps its default of 0.
     */
    protected OverflowBlockCounterBean(String overflowUrl64Addr, String mainUrl64Addr) {
        this.overflowUrl64Addr = overflowUrl64Addr;
        this.mainUrl64Addr = mainUrl64Addr;
    }

    public String getOverflowUrl64Addr() {
        return overflowUrl64Addr;
    }

    public void setOverflowUrl64Addr(String overflowUrl64Addr) {
        this.overflowUrl64Addr = overflowUrl64Addr;
    }

    public String getMainUrl64Addr() {
        return mainUrl64Addr;
    }

    public void setMainUrl64Addr(String mainUrl64Addr) {
        this.mainUrl64Addr = mainUrl64Addr;
    }

    public int getDeliveredBlocks() {
        return deliveredBlocks;
    }

    public void setDeliveredBlocks(int deliveredBlocks) {
        this.deliveredBlocks = deliveredBlocks;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 79 * hash + Objects.hashCode(this.overflowUrl64Addr);
        hash = 79 * hash + Objects.hashCode(this.mainUrl64Addr);
        // The count is part of the hash, matching equals, which also compares it.
        hash = 79 * hash + this.deliveredBlocks;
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
        final OverflowBlockCounterBean other = (OverflowBlockCounterBean) obj;
        if (this.deliveredBlocks != other.deliveredBlocks) {
            return false;
        }
        if (!Objects.equals(this.overflowUrl64Addr, other.overflowUrl64Addr)) {
            return false;
        }
        if (!Objects.equals(this.mainUrl64Addr, other.mainUrl64Addr)) {
            return false;
        }
        return true;
    }

}
