package com.prinovan.takamakachain.api.data;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * A main node as listed by the API: its address, the short address shown as a title, its alias
 * and the addresses of the overflow nodes linked to it. Ordered by address.
 */
public class NodeDataBean implements Serializable, Comparable<NodeDataBean> {

    private String address;
    private String shortAddress;
    private String alias;
    /**
     * Sorted, with no duplicates. The getter hands out this set itself, so links are added through
     * it.
     */
    private ConcurrentSkipListSet<String> linkedNodes = new ConcurrentSkipListSet<>();

    public NodeDataBean(String address, String shortAddress, String alias) {
        this.address = address;
        this.shortAddress = shortAddress;
        this.alias = alias;
    }

    public String getAddress() {
        return address;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getAlias() {
        return alias;
    }

    public ConcurrentSkipListSet<String> getLinkedNodes() {
        return linkedNodes;
    }

    @Override
    public int compareTo(NodeDataBean o) {
        // The address alone decides order, and equality in sorted sets; a null address throws.
        return address.compareTo(o.address);
    }
}
