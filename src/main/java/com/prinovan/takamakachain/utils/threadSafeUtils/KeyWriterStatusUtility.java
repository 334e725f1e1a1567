package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.wallet.TransactionBox;

/**
 * Builds key-writer statuses.
 */
public class KeyWriterStatusUtility {

    /**
     * The first status of a chain: empty balances, stakes, stake undos, over-the-limit addresses
     * and accepted bets at the given epoch, slot and state uid. The transactions are not applied
     * here: TkmOperations.pushTransactions applies them to the status.
     *
     * @param transactions the transactions of the slot
     * @param slotTime the start time of the slot
     */
    public static KeyWriterGlobalStatus initKeyWriterGlobalStatus(TransactionBox[] transactions, int epoch, int slot, String uid, long slotTime) {
        // Every store is new and empty; transactions and slotTime are not read.
        return new KeyWriterGlobalStatus(epoch, slot, uid, new KeyWriterBalancesBean(), new KeyWriterStakeUndoBean(),
                new KeyWriterStakeBean(), new KeyWriterBalancesOverTheLimitBean(), new KeyWriterAcceptedBetByHolderBean());
    }
}
