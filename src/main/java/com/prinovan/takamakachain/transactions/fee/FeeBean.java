package com.prinovan.takamakachain.transactions.fee;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * The fee of one transaction, split in its cpu, memory and disk parts.
 */
public class FeeBean implements Serializable {

    /**
     * Built by the calculator with cpu and memory always zero. The constructor does not check for
     * null.
     */
    private BigInteger cpu;
    private BigInteger memory;
    private BigInteger disk;

    public FeeBean(BigInteger cpu, BigInteger memory, BigInteger disk) {
        this.cpu = cpu;
        this.memory = memory;
        this.disk = disk;
    }

    public BigInteger getCpu() {
        return cpu;
    }

    public BigInteger getMemory() {
        return memory;
    }

    public BigInteger getDisk() {
        return disk;
    }
}
