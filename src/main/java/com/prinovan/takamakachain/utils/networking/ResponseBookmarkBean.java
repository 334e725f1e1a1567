package com.prinovan.takamakachain.utils.networking;

/**
 * JSON bean of a reply of the bookmark service; TkmTextUtils reads and writes it: a bookmark (the
 * Hash384 hex of a public key) and the address (URL64 public key) it stands for, null when the
 * service does not hold it.
 */
public class ResponseBookmarkBean {

    private String bookmark;
    private String address;

    public ResponseBookmarkBean(String bookmark, String address) {
        this.bookmark = bookmark;
        this.address = address;
    }

    /**
     * Null when the bookmark service does not hold the bookmark, so callers check before use.
     */
    public String getAddress() {
        return address;
    }
}
