package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.db.embedded.node.NodeManagerBean;
import com.prinovan.takamakachain.transactions.IncludedTransactionBean;
import com.prinovan.takamakachain.transactions.fee.RewardBean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Key-writer state at one epoch, slot and state uid: the reward collected so far, the validity
 * of each transaction (by sith), the balances, stake undos, stakes, over-the-limit addresses and
 * accepted bets, the status of each of these stores, the transactions already included (by
 * sith), which are refused when they come again, and the registered mains and overflows (by hex
 * address).
 */
public class KeyWriterGlobalStatus implements Serializable {

    /**
     * The point this status describes; each store status starts at the same epoch, slot and uid.
     */
    private int currentEpoch;
    private int currentSlot;
    private String currentUID;

    private RewardBean reward;
    /**
     * Validity of each transaction, keyed by sith.
     */
    private ConcurrentSkipListMap<String, TkmValidityBean> transactionValidity;

    private KeyWriterBalancesBean balance;
    private KeyWriterStakeUndoBean stakeUndo;
    private KeyWriterStakeBean stake;
    private KeyWriterBalancesOverTheLimitBean overTheLimit;
    private KeyWriterAcceptedBetByHolderBean acceptedBetBH;

    private KeyWriterStatusBean statusBalance;
    private KeyWriterStatusBean statusStakeUndo;
    private KeyWriterStatusBean statusStake;
    private KeyWriterStatusBean statusOverTheLimit;
    private KeyWriterStatusBean statusAcceptedBetBH;

    private IncludedTransactionBean includedTransactions;

    /**
     * Starts empty, outside the constructor, and is only reachable through the getter.
     */
    private ConcurrentSkipListMap<String, NodeManagerBean> nodeManager = new ConcurrentSkipListMap<>();

    /**
     * A status at epoch, slot and uid over the given stores, each store's status at the same
     * point, with no reward, no transaction validity and no included transaction yet.
     */
    public KeyWriterGlobalStatus(int epoch, int slot, String uid, KeyWriterBalancesBean balance,
            KeyWriterStakeUndoBean stakeUndo, KeyWriterStakeBean stake,
            KeyWriterBalancesOverTheLimitBean overTheLimit, KeyWriterAcceptedBetByHolderBean acceptedBetBH) {
        this.currentEpoch = epoch;
        this.currentSlot = slot;
        this.currentUID = uid;
        // A fresh, empty reward and validity map for every new status.
        this.reward = new RewardBean();
        this.transactionValidity = new ConcurrentSkipListMap<>();
        // The stores are kept by reference, not copied: changes through the getters change the
        // objects the caller passed in.
        this.balance = balance;
        this.stakeUndo = stakeUndo;
        this.stake = stake;
        this.overTheLimit = overTheLimit;
        this.acceptedBetBH = acceptedBetBH;
        // The labels become each status's typeOfTransactions.
        this.statusBalance = new KeyWriterStatusBean("balance", epoch, slot, uid);
        this.statusStakeUndo = new KeyWriterStatusBean("stakeUndo", epoch, slot, uid);
        this.statusStake = new KeyWriterStatusBean("stake", epoch, slot, uid);
        this.statusOverTheLimit = new KeyWriterStatusBean("overTheLimit", epoch, slot, uid);
        this.statusAcceptedBetBH = new KeyWriterStatusBean("acceptedBetBH", epoch, slot, uid);
        // The included transactions are tagged with the same uid as this status.
        this.includedTransactions = new IncludedTransactionBean();
        this.includedTransactions.setUid(uid);
    }

    public int getCurrentEpoch() {
        return currentEpoch;
    }

    public int getCurrentSlot() {
        return currentSlot;
    }

    public String getCurrentUID() {
        return currentUID;
    }

    public RewardBean getReward() {
        return reward;
    }

    public ConcurrentSkipListMap<String, TkmValidityBean> getTransactionValidity() {
        return transactionValidity;
    }

    public KeyWriterBalancesBean getBalance() {
        return balance;
    }

    public KeyWriterStakeUndoBean getStakeUndo() {
        return stakeUndo;
    }

    public KeyWriterStakeBean getStake() {
        return stake;
    }

    public KeyWriterBalancesOverTheLimitBean getOverTheLimit() {
        return overTheLimit;
    }

    public KeyWriterAcceptedBetByHolderBean getAcceptedBetBH() {
        return acceptedBetBH;
    }

    public KeyWriterStatusBean getStatusBalance() {
        return statusBalance;
    }

    public KeyWriterStatusBean getStatusStakeUndo() {
        return statusStakeUndo;
    }

    public KeyWriterStatusBean getStatusStake() {
        return statusStake;
    }

    public KeyWriterStatusBean getStatusOverTheLimit() {
        return statusOverTheLimit;
    }

    public KeyWriterStatusBean getStatusAcceptedBetBH() {
        return statusAcceptedBetBH;
    }

    public IncludedTransactionBean getIncludedTransactions() {
        return includedTransactions;
    }

    /**
     * Replaces the included transactions as given; the replacement's uid is not matched against
     * currentUID.
     */
    public void setIncludedTransactions(IncludedTransactionBean includedTransactions) {
        this.includedTransactions = includedTransactions;
    }

    public ConcurrentSkipListMap<String, NodeManagerBean> getNodeManager() {
        return nodeManager;
    }

}
