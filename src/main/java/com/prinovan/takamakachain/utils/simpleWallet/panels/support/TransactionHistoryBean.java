/*
 * Records one transaction in the history queue: the TransactionBox, its single inclusion
 * transaction hash, an endpoint, a network description and a time taken from the box. Identity
 * rests on the hash alone. equals, hashCode and compareTo all use sith, so two records with the
 * same hash are equal whatever their endpoint or time.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.wallet.TransactionBox;

import java.util.Objects;

public class TransactionHistoryBean implements Comparable<TransactionHistoryBean> {

    private TransactionBox tbox;
    private String sith;
    private String endpoint;
    private String networkDescription;
    private long time;

    /**
     * Needs a non-null tbox whose getItb().getNotBefore() is non-null; time is that value's
     * getTime(). sith is copied once here, so a later setTbox does not change it.
     */
    public TransactionHistoryBean(TransactionBox tbox, String endpoint, String networkDescription) {
        this.tbox = tbox;
        this.sith = tbox.getSingleInclusionTransactionHash();
        this.time = tbox.getItb().getNotBefore().getTime();
        this.endpoint = endpoint;
        this.networkDescription = networkDescription;
    }

    public TransactionBox getTbox() {
        return tbox;
    }

    public void setTbox(TransactionBox tbox) {
        this.tbox = tbox;
    }

    public String getSith() {
        return sith;
    }

    public void setSith(String sith) {
        this.sith = sith;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getNetworkDescription() {
        return networkDescription;
    }

    public void setNetworkDescription(String networkDescription) {
        this.networkDescription = networkDescription;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 73 * hash + Objects.hashCode(this.sith);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransactionHistoryBean other = (TransactionHistoryBean) obj;
        if (!Objects.equals(this.sith, other.sith)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(TransactionHistoryBean o) {
        // Throws NullPointerException when either sith is null.
        return this.sith.compareTo(o.sith);
    }

}
