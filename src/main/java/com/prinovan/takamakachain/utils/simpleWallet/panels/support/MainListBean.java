/*
 * A sortable list entry that holds a node data bean under an address. compareTo orders entries by
 * the address string alone, so both addresses must be non-null.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.api.data.NodeDataBean;

import java.io.Serializable;

/**
 * Endpoint data paired with its address
 */
public class MainListBean implements Serializable, Comparable<MainListBean> {

    /**
     * Serializing this bean succeeds only if the NodeDataBean it holds is serializable too.
     */
    private NodeDataBean ndb;
    private String address;

    public MainListBean(String address, NodeDataBean ndb) {
        this.ndb = ndb;
        this.address = address;
    }

    public NodeDataBean getNdb() {
        return ndb;
    }

    public void setNdb(NodeDataBean ndb) {
        this.ndb = ndb;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int compareTo(MainListBean o) {
        return address.compareTo(o.getAddress());
    }
}
