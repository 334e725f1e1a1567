package com.prinovan.takamakachain.utils.networking;

/**
 * JSON bean of a payment request; TkmTextUtils reads and writes it.
 */
public class RequestPaymentBean {
}
