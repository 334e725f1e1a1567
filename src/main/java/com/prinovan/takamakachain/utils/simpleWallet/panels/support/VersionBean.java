package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

/**
 * JSON bean of a version; TkmTextUtils reads and writes it.
 */
public class VersionBean {
}
