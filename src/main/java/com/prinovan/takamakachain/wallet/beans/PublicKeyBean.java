package com.prinovan.takamakachain.wallet.beans;

/**
 * JSON bean of a public key; TkmTextUtils reads and writes it.
 */
public class PublicKeyBean {
}
