/*
 * Records, for one holder address, the amounts of the bets it covers, keyed by address string.
 * Beans are equal when the holder and the map contents match, but they are ordered only by a
 * sorting string derived from the holder address.
 */
package com.prinovan.takamakachain.utils.acceptedBet;

import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

public class AcceptedBetByHolderBean implements Serializable, Comparable<AcceptedBetByHolderBean> {

    private String holderAddressURL64;
    /**
     * The concurrent sorted map keeps its keys in natural String order. The getter hands out this
     * same map, so edits made through it change this bean's hash and equality.
     */
    private ConcurrentSkipListMap<String, BigInteger> coveredBets; //URL64addr, amount

    public String getHolderAddressURL64() {
        return holderAddressURL64;
    }

    public void setHolderAddressURL64(String holderAddressURL64) {
        this.holderAddressURL64 = holderAddressURL64;
    }

    public ConcurrentSkipListMap<String, BigInteger> getCoveredBets() {
        return coveredBets;
    }

    public void setCoveredBets(ConcurrentSkipListMap<String, BigInteger> coveredBets) {
        this.coveredBets = coveredBets;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 37 * hash + Objects.hashCode(this.holderAddressURL64);
        hash = 37 * hash + Objects.hashCode(this.coveredBets);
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
        final AcceptedBetByHolderBean other = (AcceptedBetByHolderBean) obj;
        if (!Objects.equals(this.holderAddressURL64, other.holderAddressURL64)) {
            return false;
        }
        // Map equality compares entries, not instances or map classes, so two different map
        // objects holding the same pairs are equal.
        if (!Objects.equals(this.coveredBets, other.coveredBets)) {
            return false;
        }
        return true;
    }
    
    
    @Override
    public int compareTo(AcceptedBetByHolderBean t) {
       
        // Beans whose addresses yield the same sorting string compare as 0 even when their covered
        // bets differ, so a sorted set keeps only one of them. A null argument throws
        // NullPointerException.
        String current = TkmTextUtils.getSortingString(this.holderAddressURL64);
        String passed = TkmTextUtils.getSortingString(t.holderAddressURL64);
        return current.compareTo(passed);
        
    }
    
}
