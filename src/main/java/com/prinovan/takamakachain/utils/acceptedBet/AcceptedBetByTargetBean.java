/*
 * Records, for one target address, the amounts of accepted bets keyed by address string. It is
 * serializable and compared by value, with no ordering of its own.
 */
package com.prinovan.takamakachain.utils.acceptedBet;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

public class AcceptedBetByTargetBean  implements  Serializable{
    
    private String targetUrl64Addr;
    /**
     * Keys stay in natural String order. getAcceptedBet returns this map itself, so changing its
     * entries changes the bean's hash and equality.
     */
    private ConcurrentSkipListMap <String, BigInteger> acceptedBet; //URL64addr, amount

    public String getTargetUrl64Addr() {
        return targetUrl64Addr;
    }

    public void setTargetUrl64Addr(String targetUrl64Addr) {
        this.targetUrl64Addr = targetUrl64Addr;
    }

    public ConcurrentSkipListMap<String, BigInteger> getAcceptedBet() {
        return acceptedBet;
    }

    public void setAcceptedBet(ConcurrentSkipListMap<String, BigInteger> acceptedBet) {
        this.acceptedBet = acceptedBet;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 71 * hash + Objects.hashCode(this.targetUrl64Addr);
        hash = 71 * hash + Objects.hashCode(this.acceptedBet);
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
        final AcceptedBetByTargetBean other = (AcceptedBetByTargetBean) obj;
        // Both fields use Objects.equals, so a null address or map matches only null, and maps
        // match on their entries alone.
        if (!Objects.equals(this.targetUrl64Addr, other.targetUrl64Addr)) {
            return false;
        }
        if (!Objects.equals(this.acceptedBet, other.acceptedBet)) {
            return false;
        }
        return true;
    }
    
    
    
}
