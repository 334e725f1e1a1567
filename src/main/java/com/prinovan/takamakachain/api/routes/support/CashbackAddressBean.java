package com.prinovan.takamakachain.api.routes.support;

/**
 * A cashback address (URL64 public key) with the wallet index it comes from.
 */
public class CashbackAddressBean {

    private String address;
    /**
     * The index within the wallet that the address belongs to; 0 until set.
     */
    private int index;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
