package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.transactions.TransactionBean;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The block, carried as JSON in the message of a TransactionBean. The coinbase, the previous block
 * and the block hash are signed transactions whose messages hold internal transactions (epoch,
 * slot and hash of the block they name). Forward keys map an epoch-slot name to a public key, and
 * the reward list maps a sorting string to a reward. transactionHash and transactionType play, for
 * the signed block, the part they play in an InternalTransactionBean.
 */
public class InternalBlockBean implements Serializable {

    /**
     * buildBlock signs the coinbase, previous block and block hash with the forger's key.
     * decodeBlock checks the signer of the block hash only.
     */
    private TransactionBean coinbase;
    private TransactionBean previousBlock;
    private TransactionBean blockHash;
    /**
     * Sorted by sith, so a block holds each transaction once. Null until initEmptyBlock or the
     * setter sets it.
     */
    private ConcurrentSkipListSet<PrivateBlockTxBean> transactions;
    /**
     * Keyed by a sorting string, so the rewards come in that string's order.
     */
    private ConcurrentSkipListMap<String, TkmRewardBean> rewardList;
    /**
     * Maps an epoch-slot name to a public key. buildBlock puts in only keys for slots after the
     * block's own.
     */
    private ConcurrentSkipListMap<String, String> forwardKeys;
    /**
     * buildBlock sets this to the block hash that the block hash transaction names.
     */
    private String transactionHash;
    private KeyContexts.TransactionType transactionType;

    public TransactionBean getCoinbase() {
        return coinbase;
    }

    public void setCoinbase(TransactionBean coinbase) {
        this.coinbase = coinbase;
    }

    public TransactionBean getPreviousBlock() {
        return previousBlock;
    }

    public void setPreviousBlock(TransactionBean previousBlock) {
        this.previousBlock = previousBlock;
    }

    public TransactionBean getBlockHash() {
        return blockHash;
    }

    public void setBlockHash(TransactionBean blockHash) {
        this.blockHash = blockHash;
    }

    public ConcurrentSkipListSet<PrivateBlockTxBean> getTransactions() {
        return transactions;
    }

    public void setTransactions(ConcurrentSkipListSet<PrivateBlockTxBean> transactions) {
        this.transactions = transactions;
    }

    public ConcurrentSkipListMap<String, TkmRewardBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ConcurrentSkipListMap<String, TkmRewardBean> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * Reads the forward keys set by setForwardKeys.
     */
    public ConcurrentSkipListMap<String, String> getForwardKeyes() {
        return forwardKeys;
    }

    public void setForwardKeys(ConcurrentSkipListMap<String, String> forwardKeys) {
        this.forwardKeys = forwardKeys;
    }

    /**
     * Declares NoSuchAlgorithmException for TkmBlockSigner, which reads the hash inside a try
     * that catches it.
     */
    public String getTransactionHash() throws NoSuchAlgorithmException {
        return transactionHash;
    }

    public void setTransactionHash(String transactionHash) {
        this.transactionHash = transactionHash;
    }

    public KeyContexts.TransactionType getTransactionType() {
        return transactionType;
    }
}
