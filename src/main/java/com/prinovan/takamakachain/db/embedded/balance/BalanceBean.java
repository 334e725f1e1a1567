package com.prinovan.takamakachain.db.embedded.balance;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Balance of one address (URL64): green and red coins, the frozen (penalty) green and red
 * amounts and the number of penalty slots.
 */
public class BalanceBean implements Serializable {

    private String address;
    private BigInteger greenBalance;
    private BigInteger redBalance;
    private BigInteger greenPenalty;
    private BigInteger redPenalty;
    /**
     * Starts at 0. Only the green and red balances have setters, so both penalties and
     * penaltySlots keep their initial values.
     */
    private int penaltySlots;

    /**
     * A new balance of the address: no coins, no penalty.
     */
    public BalanceBean(String address) {
        // Every amount starts at BigInteger.ZERO rather than null, so arithmetic on a new balance
        // works at once.
        this.address = address;
        this.greenBalance = BigInteger.ZERO;
        this.redBalance = BigInteger.ZERO;
        this.greenPenalty = BigInteger.ZERO;
        this.redPenalty = BigInteger.ZERO;
    }

    public String getAddress() {
        return address;
    }

    public BigInteger getGreenBalance() {
        return greenBalance;
    }

    public BigInteger getRedBalance() {
        return redBalance;
    }

    /**
     * No null or sign check is made; any value is stored as given.
     */
    public void setGreenBalance(BigInteger greenBalance) {
        this.greenBalance = greenBalance;
    }

    public void setRedBalance(BigInteger redBalance) {
        this.redBalance = redBalance;
    }

    public BigInteger getGreenPenalty() {
        return greenPenalty;
    }

    public BigInteger getRedPenalty() {
        return redPenalty;
    }

    public int getPenaltySlots() {
        return penaltySlots;
    }

}
