package com.prinovan.takamakachain.api.data;

/**
 * Statistics entry of one main node, identified and ordered by its address.
 */
public class MainStatsBean implements Comparable<MainStatsBean> {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int compareTo(MainStatsBean o) {
        return address.compareTo(o.address);
    }
}
