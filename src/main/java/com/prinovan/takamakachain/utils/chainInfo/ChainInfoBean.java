/*
 * Carries a chain position (epoch and slot), the hash of its block and a chain weight. QueryHelper
 * returns it as the result of a GET_CHAIN_INFO query, and ChainInfoBeanHelper fills it in one
 * call. Equality and hash cover all four fields.
 */
package com.prinovan.takamakachain.utils.chainInfo;

import java.util.Objects;

public class ChainInfoBean {
    
    /**
     * These are boxed Integers, so any field can be null before its setter runs, and unboxing a
     * null getter result into an int throws NullPointerException.
     */
    private Integer epoch, slot;
    private String blockHash; //trans.message.tb#, hexHash
    private Integer weight;

    public Integer getEpoch() {
        return epoch;
    }

    public void setEpoch(Integer epoch) {
        this.epoch = epoch;
    }

    public Integer getSlot() {
        return slot;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }

    public String getBlockHash() {
        return blockHash;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 23 * hash + Objects.hashCode(this.epoch);
        hash = 23 * hash + Objects.hashCode(this.slot);
        hash = 23 * hash + Objects.hashCode(this.blockHash);
        hash = 23 * hash + Objects.hashCode(this.weight);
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
        final ChainInfoBean other = (ChainInfoBean) obj;
        // Objects.equals compares Integer values, so two beans with equal numbers match even when
        // the Integer instances differ, and null matches only null.
        if (!Objects.equals(this.blockHash, other.blockHash)) {
            return false;
        }
        if (!Objects.equals(this.epoch, other.epoch)) {
            return false;
        }
        if (!Objects.equals(this.slot, other.slot)) {
            return false;
        }
        if (!Objects.equals(this.weight, other.weight)) {
            return false;
        }
        return true;
    }

   

    
}
