package com.prinovan.takamakachain.utils.vrf.tree;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * One interval [start, end) of the VRF tree. Intervals are kept in a sorted set read back by
 * Gson, so they are ordered by start, then by end.
 */
public class VrfInterval implements Serializable, Comparable<VrfInterval> {

    private BigInteger start;
    private BigInteger end;

    @Override
    public int compareTo(VrfInterval o) {
        int res = start.compareTo(o.start);
        if (res == 0) {
            res = end.compareTo(o.end);
        }
        return res;
    }

}
