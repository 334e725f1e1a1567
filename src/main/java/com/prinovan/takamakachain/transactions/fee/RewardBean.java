package com.prinovan.takamakachain.transactions.fee;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * The green and red fees collected in one slot, paid out as the block reward.
 */
public class RewardBean implements Serializable {

    /**
     * The values start at zero rather than null, so a new bean can be added to without a null
     * check.
     */
    private BigInteger greenValue = BigInteger.ZERO;
    private BigInteger redValue = BigInteger.ZERO;

    public BigInteger getGreenValue() {
        return greenValue;
    }

    public BigInteger getRedValue() {
        return redValue;
    }

    public void setGreenValue(BigInteger greenValue) {
        this.greenValue = greenValue;
    }

    public void setRedValue(BigInteger redValue) {
        this.redValue = redValue;
    }
}
