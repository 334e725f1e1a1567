/*
 * Records one holder under two address strings, with its stake on each target and a main flag.
 * Hash and equality cover all four fields, so two beans match only when both addresses, every
 * target stake and the flag agree.
 */
package com.prinovan.takamakachain.utils.acceptedBet;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

public class HolderStakesByTargetBean  implements Serializable{
    
    private String holderAddressUrl64;
    /**
     * This address is stored separately from the other one, and nothing here keeps the two in
     * step, so callers must set both.
     */
    private String holderAddressHex;
    
    /**
     * Entries are sorted by target string in natural order. The getter exposes this map itself, so
     * edits made through it alter the hash and equality.
     */
    private ConcurrentSkipListMap <String, BigInteger> terminalBetsByTarget; //Target, stake
    /**
     * The flag is a Boolean rather than a boolean, so it is null until setIsMain is called. IsMain
     * then returns null, and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean isMain;
    
    public String getHolderAddressUrl64() {
        return holderAddressUrl64;
    }

    public void setHolderAddressUrl64(String holderAddressUrl64) {
        this.holderAddressUrl64 = holderAddressUrl64;
    }

    public String getHolderAddressHex() {
        return holderAddressHex;
    }

    public void setHolderAddressHex(String holderAddressHex) {
        this.holderAddressHex = holderAddressHex;
    }

    public ConcurrentSkipListMap<String, BigInteger> getTerminalBetsByTarget() {
        return terminalBetsByTarget;
    }

    public void setTerminalBetsByTarget(ConcurrentSkipListMap<String, BigInteger> terminalBetsByTarget) {
        this.terminalBetsByTarget = terminalBetsByTarget;
    }

    public Boolean IsMain() {
        return isMain;
    }

    public void setIsMain(Boolean isMain) {
        this.isMain = isMain;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 41 * hash + Objects.hashCode(this.holderAddressUrl64);
        hash = 41 * hash + Objects.hashCode(this.holderAddressHex);
        hash = 41 * hash + Objects.hashCode(this.terminalBetsByTarget);
        hash = 41 * hash + Objects.hashCode(this.isMain);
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
        final HolderStakesByTargetBean other = (HolderStakesByTargetBean) obj;
        if (!Objects.equals(this.holderAddressUrl64, other.holderAddressUrl64)) {
            return false;
        }
        if (!Objects.equals(this.holderAddressHex, other.holderAddressHex)) {
            return false;
        }
        if (!Objects.equals(this.terminalBetsByTarget, other.terminalBetsByTarget)) {
            return false;
        }
        // A null flag equals only another null flag, so an unset bean never matches one set to
        // false.
        if (!Objects.equals(this.isMain, other.isMain)) {
            return false;
        }
        return true;
    }
    
    
    
}
