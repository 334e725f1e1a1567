package com.prinovan.takamakachain.utils.networking;

/**
 * JSON bean of a reply of the bookmark service; TkmTextUtils reads and writes it.
 */
public class ResponseBookmarkBean {
}
