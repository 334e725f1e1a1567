package com.prinovan.takamakachain.api.data;

/**
 * Statistics entry of one main node, identified and ordered by its address.
 */
public class MainStatsBean implements Comparable<MainStatsBean> {

    private String address;

    @Override
    public int compareTo(MainStatsBean o) {
        // Equal addresses are one entry in a sorted set; a null address throws.
        return address.compareTo(o.address);
    }
}
