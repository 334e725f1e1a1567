package com.prinovan.takamakachain.utils.networking;

import java.math.BigInteger;

/**
 * JSON bean of a payment request; TkmTextUtils reads and writes it: the address to pay, the green
 * and red amounts asked (in units of 1E-9 TK, null when not asked) and a message.
 */
public class RequestPaymentBean {

    /**
     * The address to pay, stored as given.
     */
    private String address;
    private BigInteger greenValue;
    private BigInteger redValue;
    private String message;

    /**
     * A null green or red amount stays null, which means that colour is not asked.
     */
    public RequestPaymentBean(String address, BigInteger greenValue, BigInteger redValue, String message) {
        this.address = address;
        this.greenValue = greenValue;
        this.redValue = redValue;
        this.message = message;
    }
}
