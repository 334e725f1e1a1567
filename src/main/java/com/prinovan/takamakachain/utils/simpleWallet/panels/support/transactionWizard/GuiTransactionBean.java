/*
 * Holds what the transaction wizard collects: the wallet cipher, transaction type, liveness,
 * destination address or bookmark, green and red amounts, a message and the resulting
 * TransactionBox. It is plain getters and setters with no checks, so object fields stay null and
 * liveness stays 0 until set. Whatever value a setter receives is stored and returned as it is.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.networking.BookmarkBean;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;

public class GuiTransactionBean {
    /**
     * Wallet cipher kind, kept apart from transactionType below.
     */
    private KeyContexts.WalletCypher type;
    private KeyContexts.TransactionType transactionType;
    /**
     * Primitive int, so it reads 0 until setLiveness is called, never null.
     */
    private int liveness;

    /**
     * Address string and bookmark are stored independently; nothing here ties one to the other.
     */
    private String toAddress;
    private BookmarkBean bookmark;
    /**
     * No sign or range check; null until set.
     */
    private BigInteger greenValue;
    private BigInteger redValue;
    private String message;
    /**
     * The box object is stored as given, with no copy made.
     */
    private TransactionBox tbox;

    public TransactionBox getTbox() {
        return tbox;
    }

    public void setTbox(TransactionBox tbox) {
        this.tbox = tbox;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BigInteger getGreenValue() {
        return greenValue;
    }

    public void setGreenValue(BigInteger greenValue) {
        this.greenValue = greenValue;
    }

    public BigInteger getRedValue() {
        return redValue;
    }

    public void setRedValue(BigInteger redValue) {
        this.redValue = redValue;
    }

    public KeyContexts.TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(KeyContexts.TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public BookmarkBean getBookmark() {
        return bookmark;
    }

    public void setBookmark(BookmarkBean bookmark) {
        this.bookmark = bookmark;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public KeyContexts.WalletCypher getType() {
        return type;
    }

    public void setType(KeyContexts.WalletCypher type) {
        this.type = type;
    }
}
