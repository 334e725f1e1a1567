/*
 * Groups the amounts kept for one main record address: four fees split by holder or node and by
 * red or green, two coinbase amounts, four frozen fees split the same way, and a count of penalty
 * slots. All amounts are BigInteger. They are filled either all at once through the
 * twelve-argument constructor, or one by one through setters after the empty constructor. equals
 * and hashCode both use every one of the twelve fields, so the map equality in MainRecordBean
 * compares these entries field by field.
 */
package com.prinovan.takamakachain.state;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

/**
 * This class describes a Main TaKamakaId in detail.
 *
 */
public class MainRecordBeanInternal implements Serializable{
    /**
     * Leaves every BigInteger field null and penaltySlots at 0; the getters return null until a
     * setter assigns a value.
     */
    protected MainRecordBeanInternal(){
    }
    /**
     * Address of the main record.
     */
    private String mainUrl64Addr;
    /**
     * the fee which is for node and holder
     */
    private BigInteger holderRedFee;
    /**
     * Holder and node each get a red and a green variant, and these four fields appear in that
     * same holder/node, red/green order in the constructor, equals and hashCode.
     */
    private BigInteger holderGreenFee;
    private BigInteger nodeRedFee;
    private BigInteger nodeGreenFee;
    /**
     * the coinbase which is for node and holder
     */
    private BigInteger holderCoinbase;
    private BigInteger nodeCoinbase;
    /**
     * the frozen fee which is for node and holder
     */
    private BigInteger holderRedFrozenFee;
    private BigInteger holderGreenFrozenFee;
    private BigInteger nodeRedFrozenFee;
    private BigInteger nodeGreenFrozenFee;
    /**
     * Number of penalty slots of this node.
     */
    private int penaltySlots;

    /**
     * Parameters follow the field order: holder red, holder green, node red, node green for both
     * the fees and the frozen fees, and holder before node for the coinbase. All ten amounts share
     * the BigInteger type, so the compiler cannot catch two swapped arguments.
     */
    protected MainRecordBeanInternal(String mainUrl64Addr,
            BigInteger holderRedFee, BigInteger holderGreenFee, BigInteger nodeRedFee, BigInteger nodeGreenFee,
            BigInteger holderCoinbase, BigInteger nodeCoinbase,
            BigInteger holderRedFrozenFee, BigInteger holderGreenFrozenFee, BigInteger nodeRedFrozenFee, BigInteger nodeGreenFrozenFee,
            int penaltySlots) {
        this.mainUrl64Addr = mainUrl64Addr;
        this.holderRedFee = holderRedFee;
        this.holderGreenFee = holderGreenFee;
        this.nodeRedFee = nodeRedFee;
        this.nodeGreenFee = nodeGreenFee;
        this.holderCoinbase = holderCoinbase;
        this.nodeCoinbase = nodeCoinbase;
        this.holderRedFrozenFee = holderRedFrozenFee;
        this.holderGreenFrozenFee = holderGreenFrozenFee;
        this.nodeRedFrozenFee = nodeRedFrozenFee;
        this.nodeGreenFrozenFee = nodeGreenFrozenFee;
        this.penaltySlots = penaltySlots;
    }

    public String getMainUrl64Addr() {
        return mainUrl64Addr;
    }

    public void setMainUrl64Addr(String mainUrl64Addr) {
        this.mainUrl64Addr = mainUrl64Addr;
    }

    /**
     * BigInteger values are immutable, so the returned amount cannot be altered through this
     * reference; an amount changes only when its setter assigns a new one.
     */
    public BigInteger getHolderRedFee() {
        return holderRedFee;
    }

    public void setHolderRedFee(BigInteger holderRedFee) {
        this.holderRedFee = holderRedFee;
    }
    
    public BigInteger getHolderGreenFee() {
        return holderGreenFee;
    }

    public void setHolderGreenFee(BigInteger holderGreenFee) {
        this.holderGreenFee = holderGreenFee;
    }

    public BigInteger getNodeRedFee() {
        return nodeRedFee;
    }

    public void setNodeRedFee(BigInteger nodeRedFee) {
        this.nodeRedFee = nodeRedFee;
    }
    
    public BigInteger getNodeGreenFee() {
        return nodeGreenFee;
    }

    public void setNodeGreenFee(BigInteger nodeGreenFee) {
        this.nodeGreenFee = nodeGreenFee;
    }

    public BigInteger getHolderCoinbase() {
        return holderCoinbase;
    }

    public void setHolderCoinbase(BigInteger holderCoinbase) {
        this.holderCoinbase = holderCoinbase;
    }

    public BigInteger getNodeCoinbase() {
        return nodeCoinbase;
    }

    public void setNodeCoinbase(BigInteger nodeCoinbase) {
        this.nodeCoinbase = nodeCoinbase;
    }

    public BigInteger getHolderRedFrozenFee() {
        return holderRedFrozenFee;
    }

    public void setHolderRedFrozenFee(BigInteger holderRedFrozenFee) {
        this.holderRedFrozenFee = holderRedFrozenFee;
    }

    public BigInteger getHolderGreenFrozenFee() {
        return holderGreenFrozenFee;
    }

    public void setHolderGreenFrozenFee(BigInteger holderGreenFrozenFee) {
        this.holderGreenFrozenFee = holderGreenFrozenFee;
    }

    public BigInteger getNodeRedFrozenFee() {
        return nodeRedFrozenFee;
    }
    
    public void setNodeRedFrozenFee(BigInteger nodeRedFrozenFee) {
        this.nodeRedFrozenFee = nodeRedFrozenFee;
    }
    
    public BigInteger getNodeGreenFrozenFee() {
        return nodeGreenFrozenFee;
    }

    public void setNodeGreenFrozenFee(BigInteger nodeGreenFrozenFee) {
        this.nodeGreenFrozenFee = nodeGreenFrozenFee;
    }
    
    /**
     * Plain int with no range check, so any value, negatives included, is stored and counts in
     * equals and hashCode as is.
     */
    public int getPenaltySlots() {
        return penaltySlots;
    }

    public void setPenaltySlots(int penaltySlots) {
        this.penaltySlots = penaltySlots;
    }

    /**
     * Starts at 7 and, in field order, multiplies by 37 before adding each field's hash, with int
     * overflow wrapping. Objects.hashCode gives 0 for null, so an instance from the empty
     * constructor hashes to 7 multiplied by 37 twelve times, wrapped to int. BigInteger hashes by
     * numeric value, so equal amounts contribute equally.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + Objects.hashCode(this.mainUrl64Addr);
        hash = 37 * hash + Objects.hashCode(this.holderRedFee);
        hash = 37 * hash + Objects.hashCode(this.holderGreenFee);
        hash = 37 * hash + Objects.hashCode(this.nodeRedFee);
        hash = 37 * hash + Objects.hashCode(this.nodeGreenFee);
        hash = 37 * hash + Objects.hashCode(this.holderCoinbase);
        hash = 37 * hash + Objects.hashCode(this.nodeCoinbase);
        hash = 37 * hash + Objects.hashCode(this.holderRedFrozenFee);
        hash = 37 * hash + Objects.hashCode(this.holderGreenFrozenFee);
        hash = 37 * hash + Objects.hashCode(this.nodeRedFrozenFee);
        hash = 37 * hash + Objects.hashCode(this.nodeGreenFrozenFee);
        hash = 37 * hash + this.penaltySlots;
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
        // Only an object of exactly this class can be equal; a subclass instance fails here.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MainRecordBeanInternal other = (MainRecordBeanInternal) obj;
        // The int field is compared first. Each reference field then goes through Objects.equals,
        // which treats two nulls as equal and a null against a value as different, while
        // BigInteger.equals compares numeric value.
        if (this.penaltySlots != other.penaltySlots) {
            return false;
        }
        if (!Objects.equals(this.mainUrl64Addr, other.mainUrl64Addr)) {
            return false;
        }
        if (!Objects.equals(this.holderRedFee, other.holderRedFee)) {
            return false;
        }
        if (!Objects.equals(this.holderGreenFee, other.holderGreenFee)) {
            return false;
        }
        if (!Objects.equals(this.nodeRedFee, other.nodeRedFee)) {
            return false;
        }
        if (!Objects.equals(this.nodeGreenFee, other.nodeGreenFee)) {
            return false;
        }
        if (!Objects.equals(this.holderCoinbase, other.holderCoinbase)) {
            return false;
        }
        if (!Objects.equals(this.nodeCoinbase, other.nodeCoinbase)) {
            return false;
        }
        if (!Objects.equals(this.holderRedFrozenFee, other.holderRedFrozenFee)) {
            return false;
        }
        if (!Objects.equals(this.holderGreenFrozenFee, other.holderGreenFrozenFee)) {
            return false;
        }
        if (!Objects.equals(this.nodeRedFrozenFee, other.nodeRedFrozenFee)) {
            return false;
        }
        if (!Objects.equals(this.nodeGreenFrozenFee, other.nodeGreenFrozenFee)) {
            return false;
        }
        return true;
    }
    
    
}
