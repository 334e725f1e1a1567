package com.prinovan.takamakachain.utils.vrf;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * A node that forges and the stake it forges with: the accepted bets on the stakeholders whose
 * slots it takes (a main's go to its overflow).
 */
public class NodeStakeBean implements Serializable {

    /**
     * Base64url public key of the forging node; it is fixed at construction and has no setter.
     */
    private String url64Addr;
    /**
     * Starts at zero, so a node with no accepted bets has stake 0 rather than null.
     */
    private BigInteger stake = BigInteger.ZERO;

    public NodeStakeBean(String url64Addr) {
        this.url64Addr = url64Addr;
    }

    public String getUrl64Addr() {
        return url64Addr;
    }

    public BigInteger getStake() {
        return stake;
    }

    public void setStake(BigInteger stake) {
        this.stake = stake;
    }
}
