package com.prinovan.takamakachain.support;

import com.prinovan.takamakachain.block.BlockValidityBean;
import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.util.Date;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ChainManagerTest {

    private static TransactionBox box(InstanceWalletKeyStoreBCED25519 w, TransactionType type, int from, int to, BigInteger green) throws Exception {
        return TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(type,
                w.getPublicKeyAtIndexURL64(from), w.getPublicKeyAtIndexURL64(to), green, BigInteger.ZERO, ""), w, from));
    }

    @Test
    void aBlockOfAnotherNodeIsLoadedWhenItFollowsTheChain() throws Exception {
        FileHelper.initProjectFiles();
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
        InstanceWalletKeyStoreBCED25519 w = new InstanceWalletKeyStoreBCED25519("chain_test_wallet");
        TransactionBox[] genesis = {box(w, TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(10))};
        KeyWriterGlobalStatus kwgs = ChainManager.initEmptyChain(genesis);
        assertTrue(ChainManager.createFirstBlockInternalTest(kwgs, genesis, new Date(TkmCSBS.i().getSlotTime())).isValid());
        assertEquals(24000, TkmCSBS.i().getCurrentEpochSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64()).size());
        String chainAtBlock0 = FileHelper.readStringFromFile(FileHelper.getDefaultStatePath());

        // this node forges block 1 with a pay, the way NotifyChain does
        kwgs = TkmCSBS.i().loadDefault();
        TkmCSBS.i().goToNextStatus(new ESBean(0, 1), false);
        TransactionBox[] queue = {box(w, TransactionType.PAY, 0, 1, TkmTK.unitTK(1))};
        kwgs = TkmOperations.goToNextStatus(kwgs, queue, 0, 1, TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
        BlockValidityBean block1 = ChainManager.gotToNextAndPersistWithBlock(kwgs, queue);
        assertTrue(block1.isValid());

        // another node, still at block 0, downloads it
        FileHelper.writeStringToFile(FileHelper.getChainDirectory(), "default.state", chainAtBlock0, true);
        TkmCSBS.shutdownState();
        ChainManager.loadBlockInChain(block1.getBlockBox().getTransactionJson());
        TkmCSBS state = TkmCSBS.i();
        assertEquals(1, state.getSlot());
        assertEquals(block1.getBlockBox().getBlockHash().messageInternalTB(), state.getBlockHash());
        assertEquals(TkmTK.unitTK(1), state.loadDefault().getBalance().getHexToBalanceList()
                .get(TkmSignUtils.fromB64UrlToHEX(w.getPublicKeyAtIndexURL64(1))).getGreenBalance());

        // it follows block 0, no longer the last block
        assertFalse(ChainManager.loadBlock(block1.getBlockBox()).isValid());
    }
}
