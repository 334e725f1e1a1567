package com.prinovan.takamakachain.utils.networking;

/**
 * A bookmark: the API that stores it and the bookmark itself (the Hash384 hex of a public key).
 * The text a user shares is the hex of this bean's JSON.
 */
public class BookmarkBean {

    private String apiUrl;
    private String bookmark;

    /**
     * Both values are kept as given; neither is checked here.
     */
    public BookmarkBean(String apiUrl, String bookmark) {
        this.apiUrl = apiUrl;
        this.bookmark = bookmark;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getBookmark() {
        return bookmark;
    }
}
