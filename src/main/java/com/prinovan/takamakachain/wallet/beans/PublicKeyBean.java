package com.prinovan.takamakachain.wallet.beans;

/**
 * A public key (URL64).
 */
public class PublicKeyBean {

    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
