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
    private int penaltySlots;

    public String getAddress() {
        return address;
    }

    public BigInteger getGreenBalance() {
        return greenBalance;
    }

    public BigInteger getRedBalance() {
        return redBalance;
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
