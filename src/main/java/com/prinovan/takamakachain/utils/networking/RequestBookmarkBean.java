package com.prinovan.takamakachain.utils.networking;

/**
 * JSON bean of a request to the bookmark service; TkmTextUtils reads and writes it.
 */
public class RequestBookmarkBean {
}
