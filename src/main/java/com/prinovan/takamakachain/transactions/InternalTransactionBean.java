package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * The transaction itself, carried as JSON in the message of a TransactionBean. Addresses are URL64
 * keys (host:port for a state pointer). Amounts may be null where the type has none. Epoch and slot
 * are boxed because they are absent from transactions that do not name a slot.
 * transactionHash is TkmTextUtils.internalTransactionBeanHash of the other fields.
 */
public class InternalTransactionBean implements Serializable {

    /**
     * Every field except transactionHash feeds the hash; none of them has a setter, so they stay
     * as built.
     */
    private String from;
    private String to;
    private String message;
    /**
     * Epoch milliseconds. Kept as a number so that the JSON holds the exact value the hash is
     * built from, independent of date formats and time zones.
     */
    private Long notBefore;
    private BigInteger redValue;
    private BigInteger greenValue;
    private KeyContexts.TransactionType transactionType;
    private Integer epoch;
    private Integer slot;
    /**
     * Null until setTransactionHash is called; the syntax check refuses a bean without it.
     */
    private String transactionHash;

    /**
     * Every field starts null and is filled from the JSON.
     */
    public InternalTransactionBean() {
    }

    /**
     * All fields but the hash, which is set apart once the other fields are in place.
     */
    public InternalTransactionBean(KeyContexts.TransactionType transactionType, String from, String to, BigInteger greenValue, BigInteger redValue, String message, Date notBefore, Integer epoch, Integer slot) {
        this.transactionType = transactionType;
        this.from = from;
        this.to = to;
        this.greenValue = greenValue;
        this.redValue = redValue;
        this.message = message;
        // A null date stays null rather than becoming 0, so the syntax check can still tell that
        // it is missing.
        this.notBefore = notBefore == null ? null : notBefore.getTime();
        this.epoch = epoch;
        this.slot = slot;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return notBefore as a Date, null when unset
     */
    public Date getNotBefore() {
        // A new Date on each call, so a caller changing it does not touch the stored value the
        // hash was built from.
        return notBefore == null ? null : new Date(notBefore);
    }

    public BigInteger getRedValue() {
        return redValue;
    }

    public BigInteger getGreenValue() {
        return greenValue;
    }

    public KeyContexts.TransactionType getTransactionType() {
        return transactionType;
    }

    public Integer getEpoch() {
        return epoch;
    }

    public Integer getSlot() {
        return slot;
    }

    public String getTransactionHash() {
        return transactionHash;
    }

    public void setTransactionHash(String transactionHash) {
        this.transactionHash = transactionHash;
    }
}
