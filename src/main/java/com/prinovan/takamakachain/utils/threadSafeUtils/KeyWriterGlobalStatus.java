package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.transactions.fee.RewardBean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Key-writer state at one epoch, slot and state uid: the reward collected so far, the validity
 * of each transaction (by sith), the balances, stake undos, stakes, over-the-limit addresses and
 * accepted bets, and the status of each of these stores.
 */
public class KeyWriterGlobalStatus implements Serializable {

    private int currentEpoch;
    private int currentSlot;
    private String currentUID;

    private RewardBean reward;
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

}
