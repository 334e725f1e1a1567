package com.prinovan.takamakachain.transactions.messages;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Message of the coinbase transaction of a block: the coinbase amount, the fees collected, the
 * frozen fees and the penalty slots. The frozen fees default to zero and the penalty slots to 0.
 */
public class CoinbaseMessageBean implements Serializable {

    /**
     * coinbase, greenFees and redFees have no default and stay null until their setters are
     * called.
     */
    private BigInteger coinbase;
    private BigInteger greenFees;
    private BigInteger redFees;
    /**
     * Zero rather than null, so a message whose frozen fees are never set still carries a value
     * for them.
     */
    private BigInteger frozenGreenFees = BigInteger.ZERO;
    private BigInteger frozenRedFees = BigInteger.ZERO;
    /**
     * As an int this is 0 until set, never null.
     */
    private int penaltiesSlots;

    public void setCoinbase(BigInteger coinbase) {
        this.coinbase = coinbase;
    }

    public void setGreenFees(BigInteger greenFees) {
        this.greenFees = greenFees;
    }

    public void setRedFees(BigInteger redFees) {
        this.redFees = redFees;
    }

    public void setFrozenGreenFees(BigInteger frozenGreenFees) {
        this.frozenGreenFees = frozenGreenFees;
    }

    public void setFrozenRedFees(BigInteger frozenRedFees) {
        this.frozenRedFees = frozenRedFees;
    }

    public void setPenaltiesSlots(int penaltiesSlots) {
        this.penaltiesSlots = penaltiesSlots;
    }
}
