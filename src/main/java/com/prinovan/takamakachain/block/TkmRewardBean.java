/*
 * Holds one entry of a block's reward list, which InternalBlockBean keys by a sorting string. The
 * address is set only at construction. The four BigInteger amounts and the penalty slot count each
 * have a setter, so an entry can be adjusted in place after it is built.
 */
package com.prinovan.takamakachain.block;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * The reward a block pays to one address: green and red values, frozen green and red fees and
 * penalty slots.
 */
public class TkmRewardBean implements Serializable {

    private String url64Addr;
    private BigInteger greenValue;
    private BigInteger redValue;
    private BigInteger frozenFeeGreen;
    private BigInteger frozenFeeRed;
    /**
     * A count of slots, kept as int, unlike the amounts.
     */
    private int penaltySlots;

    /**
     * Values are stored as given, with no checks, so null or negative amounts and any penaltySlots
     * value pass through. BigInteger keeps the amounts free of overflow.
     */
    public TkmRewardBean(String url64Addr, BigInteger greenValue, BigInteger redValue,
            BigInteger frozenFeeGreen, BigInteger frozenFeeRed, int penaltySlots) {
        this.url64Addr = url64Addr;
        this.greenValue = greenValue;
        this.redValue = redValue;
        this.frozenFeeGreen = frozenFeeGreen;
        this.frozenFeeRed = frozenFeeRed;
        this.penaltySlots = penaltySlots;
    }

    public String getUrl64Addr() {
        return url64Addr;
    }

    public BigInteger getGreenValue() {
        return greenValue;
    }

    public void setGreenValue(BigInteger greenValue) {
        this.greenValue = greenValue;
    }

    public BigInteger getRedValue() {
        return redValue;
    }

    public void setRedValue(BigInteger redValue) {
        this.redValue = redValue;
    }

    public BigInteger getFrozenFeeGreen() {
        return frozenFeeGreen;
    }

    public void setFrozenFeeGreen(BigInteger frozenFeeGreen) {
        this.frozenFeeGreen = frozenFeeGreen;
    }

    public BigInteger getFrozenFeeRed() {
        return frozenFeeRed;
    }

    public void setFrozenFeeRed(BigInteger frozenFeeRed) {
        this.frozenFeeRed = frozenFeeRed;
    }

    public int getPenaltySlots() {
        return penaltySlots;
    }

    public void setPenaltySlots(int penaltySlots) {
        this.penaltySlots = penaltySlots;
    }
}
