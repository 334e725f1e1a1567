package com.prinovan.takamakachain.api.data;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * One stake (bet) of a holder, as kept in StakeBean's bet list and reported by the API: the main
 * it goes to, its value, its date (epoch milliseconds) and the inclusion hash of the stake
 * transaction. Ordered by sith, so a set keeps one entry per stake transaction.
 */
public class StakeDataBean implements Serializable, Comparable<StakeDataBean> {

    private String toAddress;
    private BigInteger value;
    private long stakeDate;
    /**
     * Must be set before the bean goes into a sorted set, because compareTo reads it.
     */
    private String sith;

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }

    public long getStakeDate() {
        return stakeDate;
    }

    public void setStakeDate(long stakeDate) {
        this.stakeDate = stakeDate;
    }

    public String getSith() {
        return sith;
    }

    public void setSith(String sith) {
        this.sith = sith;
    }

    @Override
    public int compareTo(StakeDataBean o) {
        // Two stakes with the same sith are one entry; the main, value and date are not compared.
        return sith.compareTo(o.sith);
    }
}
