package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import java.math.BigInteger;

/**
 * Balance of an address as the balance API returns it. Amounts are in units of 1E-9 TK.
 */
public class ApiBalanceBean {

    /**
     * There are no setters: the JSON reply fills the fields. A field the reply lacks stays null,
     * so callers check before any arithmetic.
     */
    private String address;
    private BigInteger greenBalance;
    private BigInteger redBalance;
    private BigInteger greenPenalty;
    private BigInteger redPenalty;
    /**
     * Kept as the text the API sends and not parsed here.
     */
    private String penaltySlots;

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

    public String getPenaltySlots() {
        return penaltySlots;
    }
}
