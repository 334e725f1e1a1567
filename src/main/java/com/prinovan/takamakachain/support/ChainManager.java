package com.prinovan.takamakachain.support;

import com.prinovan.takamakachain.block.BlockBox;
import com.prinovan.takamakachain.block.BlockUtils;
import com.prinovan.takamakachain.block.BlockValidityBean;
import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.block.utils.BlockSortedQueue;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

/**
 * The moves of the chain that come with a block: the first block of a new chain, the block this
 * node forges for a slot, and the blocks received from other nodes. Blocks this node forges are
 * signed with its key (TkmNode).
 */
public class ChainManager {

    /**
     * A new chain at the state's slot (a state just started, TkmCSBS): the status of its first
     * block, with the genesis transactions applied, saved; the slots of the first epoch go to this
     * node, which forges that block.
     *
     * @return the status of the first block
     */
    public static KeyWriterGlobalStatus initEmptyChain(TransactionBox[] transactions) {
        TkmCSBS state = TkmCSBS.i();
        KeyWriterGlobalStatus kwgs = KeyWriterStatusUtility.initKeyWriterGlobalStatus(transactions, state.getEpoch(), state.getSlot(), state.getDatabaseUIDD(), state.getSlotTime());
        // The genesis transactions are applied after the status is built and before it is saved,
        // so the saved status holds them.
        TkmOperations.pushTransactions(kwgs, transactions);
        TkmOperations.persistGlobalStatus(kwgs);
        // Set after the status is saved and before saveCSB, so the saved state carries this node's
        // first-epoch slots.
        state.setFirstEpochSlotDistribution(TkmNode.i().getNodePublicKeyURL64());
        state.saveCSB();
        return kwgs;
    }

    /**
     * The first block: the block of the status made by initEmptyChain, dated blockDate; the state
     * is saved with it.
     */
    public static BlockValidityBean createFirstBlockInternalTest(KeyWriterGlobalStatus kwgs, TransactionBox[] transactions, Date blockDate) {
        BlockValidityBean bvb = TkmOperations.generateBlock(kwgs, transactions, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber(), blockDate);
        TkmCSBS.i().saveCSB();
        return bvb;
    }

    /**
     * The block of the state's slot, dated blockDate: the transactions are applied to the status
     * of the slot (from TkmOperations.goToNextStatus), which is saved, then the block is made and
     * the state saved with it.
     */
    public static BlockValidityBean gotToNextAndPersistWithBlockTest(KeyWriterGlobalStatus kwgs, TransactionBox[] transactions, Date blockDate) {
        TkmOperations.pushTransactions(kwgs, transactions);
        TkmOperations.persistGlobalStatus(kwgs);
        return createFirstBlockInternalTest(kwgs, transactions, blockDate);
    }

    /**
     * The same, dated at the start of the state's slot.
     */
    public static BlockValidityBean gotToNextAndPersistWithBlock(KeyWriterGlobalStatus kwgs, TransactionBox[] transactions) {
        return gotToNextAndPersistWithBlockTest(kwgs, transactions, new Date(TkmCSBS.i().getSlotTime()));
    }

    /**
     * Loads a decoded block into the chain when it follows the last block of the saved state: its
     * previous block transaction names that block's epoch, slot and hash. The state moves to the
     * block's slot, the block's transactions are applied to the status of the last block, the
     * status is saved, the block written and the state saved with it.
     *
     * @return valid with the block when it is loaded; not valid with the error otherwise
     */
    public static synchronized BlockValidityBean loadBlock(BlockBox bb) {
        // The null test comes first so that isValid is never called on null.
        if (bb == null || !bb.isValid()) {
            return new BlockValidityBean(false, "block can not be decoded", bb);
        }
        TkmCSBS state = TkmCSBS.i();
        // This reloads the saved state and its status, so live changes not yet saved are
        // discarded.
        KeyWriterGlobalStatus kwgs = state.loadDefault();
        // a saved state with no block (skipped) keeps the last block as its T-1 block
        boolean skipped = state.getBlockHash() == null;
        // A block with no previous-block transaction cannot be placed and is rejected below.
        InternalTransactionBean previous = bb.getIbb().getPreviousBlock() == null ? null : TkmTextUtils.internalTransactionBeanFromJson(bb.getIbb().getPreviousBlock().getMessage());
        if (previous == null
                || previous.getEpoch() != (skipped ? state.getPreviousEpoch() : state.getEpoch())
                || previous.getSlot() != (skipped ? state.getPreviousSlot() : state.getSlot())
                || !previous.getMessage().equals(String.valueOf(skipped ? state.getPreviousBlockHash() : state.getBlockHash()))) {
            return new BlockValidityBean(false, "the block does not follow the last block of the chain", bb);
        }
        TransactionBox blockHash = bb.getBlockHash();
        // skipped is passed on, so a skipped saved state keeps the last block as T-1 instead of
        // shifting.
        state.goToNextStatus(new ESBean(blockHash.epoch(), blockHash.slot()), skipped);
        TransactionBox[] transactions = bb.getIbb().getTransactions().stream().map(pbtb -> TkmWallet.verifyTransactionIntegrity(pbtb.getTb())).toArray(TransactionBox[]::new);
        // This must follow the state's move: it reads the new epoch, slot and uid.
        kwgs = TkmOperations.goToNextStatus(kwgs, transactions, state.getEpoch(), state.getSlot(), state.getDatabaseUIDD(), state.getSlotTime());
        TkmOperations.pushTransactions(kwgs, transactions);
        TkmOperations.persistGlobalStatus(kwgs);
        // The status is already saved before the block is written. When writing fails the error is
        // returned and the state file is not saved, so the next load still sees the earlier state.
        try {
            BlockUtils.writeBlock(bb);
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return new BlockValidityBean(false, ex.getMessage(), bb);
        }
        // The hash is set only once the block is written, marking the state as holding a block.
        state.setBlockHash(blockHash.messageInternalTB());
        state.saveCSB();
        return new BlockValidityBean(true, null, bb);
    }

    /**
     * Queues a block downloaded from another node (BlockSortedQueue), then loads the queued blocks
     * in chain order (loadBlock); one that does not follow the chain is dropped.
     */
    public static synchronized void loadBlockInChain(String blockJson) {
        BlockBox bb = BlockUtils.decodeBlock(blockJson);
        // An undecodable block is reported and never queued.
        if (!bb.isValid()) {
            F.r("downloaded block not valid");
            Log.log(Level.WARNING, "downloaded block not valid");
            return;
        }
        BlockSortedQueue.i().add(bb);
        // Every queued block is tried, not only the one just added. A failure is only reported.
        while (!BlockSortedQueue.i().isEmpty()) {
            BlockValidityBean bvb = loadBlock(BlockSortedQueue.i().getTopBlock());
            if (!bvb.isValid()) {
                F.r(bvb.getError());
            }
        }
    }
}
