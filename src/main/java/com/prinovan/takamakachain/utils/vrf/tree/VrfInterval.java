package com.prinovan.takamakachain.utils.vrf.tree;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * One interval [start, end) of the VRF tree: the stakes of the nodes laid end to end, each node
 * owning the interval of its stake. Intervals are kept in a sorted set read back by Gson, so they
 * are ordered by start, then by end.
 */
public class VrfInterval implements Serializable, Comparable<VrfInterval> {

    private BigInteger start;
    private BigInteger end;
    private String url64Addr;

    public VrfInterval(BigInteger start, BigInteger end, String url64Addr) {
        this.start = start;
        this.end = end;
        this.url64Addr = url64Addr;
    }

    public String getUrl64Addr() {
        return url64Addr;
    }

    @Override
    public int compareTo(VrfInterval o) {
        // The address is not compared, so two intervals with the same bounds compare equal and a
        // sorted set keeps only one of them.
        int res = start.compareTo(o.start);
        if (res == 0) {
            res = end.compareTo(o.end);
        }
        return res;
    }

}
