package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.test.contracts.SimpleInstallJar;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TkmCSBSTest {

    @BeforeEach
    void emptyChainFolder() throws Exception {
        FileHelper.initProjectFiles();
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
    }

    @Test
    void simpleInstallJarStartsAChainThenLoadsIt() {
        SimpleInstallJar.main(new String[0]);
        assertTrue(FileHelper.fileExists(FileHelper.getDefaultStatePath()));
        TkmCSBS state = TkmCSBS.i();
        assertEquals(0, state.getEpoch());
        assertEquals(0, state.getSlot());
        assertEquals(state.getWorldInitTime(), state.getSlotTime());
        TkmCSBS.shutdownState();

        SimpleInstallJar.main(new String[0]);
        assertEquals(state.getDatabaseUIDD(), TkmCSBS.i().getDatabaseUIDD());
    }

    @Test
    void savedStateLoadsBackWithFullAddresses() throws Exception {
        TkmCSBS state = TkmCSBS.i();
        state.setStartDate(new Date(1_000_000L));
        state.goToNextStatus(new ESBean(0, 23999), false);
        String qteslaAddress = "q".repeat(19840);
        state.getCurrentEpochSlotDistribution().put(qteslaAddress, new ConcurrentSkipListSet<>(Set.of(5, 9)));
        TkmProposedKey key = TkmTextUtils.getTkmProposedKeyFromJson("{\"proposedKeyName\":\"E00001S00003\",\"blockPublicKey\":\"" + qteslaAddress + "\",\"epoch\":1,\"slot\":3}");
        state.getProposedKeys().put(key.getProposedKeyName(), key);
        state.saveCSB();
        TkmCSBS.shutdownState();

        assertFalse(FileHelper.readStringFromFile(FileHelper.getDefaultStatePath()).contains(qteslaAddress));
        TkmCSBS loaded = TkmCSBS.i();
        assertNotSame(state, loaded);
        assertEquals(0, loaded.getEpoch());
        assertEquals(23999, loaded.getSlot());
        assertEquals(1_000_000L, loaded.getWorldInitTime());
        assertEquals(1_000_000L + 23999 * TkmTimeUtils.SLOT_TIME, loaded.getSlotTime());
        assertEquals(state.getDatabaseUIDD(), loaded.getDatabaseUIDD());
        assertEquals(Set.of(5, 9), loaded.getCurrentEpochSlotDistribution().get(qteslaAddress));
        assertEquals(qteslaAddress, loaded.getProposedKeys().get("E00001S00003").getBlockPublicKey());
    }

    @Test
    void movesAcrossTheEpochEndAndKeepsTheLastBlockOverASkippedSlot() {
        TkmCSBS state = TkmCSBS.i();
        state.goToNextStatus(new ESBean(0, 23999), false);
        state.setBlockHash("hashOfLastSlot");
        String uid = state.getDatabaseUIDD();

        state.goToNextStatus(TkmTimeUtils.sum(new ESBean(state), 1), false);
        assertEquals(1, state.getEpoch());
        assertEquals(0, state.getSlot());
        assertEquals(state.getWorldInitTime() + 24000 * TkmTimeUtils.SLOT_TIME, state.getSlotTime());
        assertEquals("hashOfLastSlot", state.getPreviousBlockHash());
        assertEquals(23999, state.getPreviousSlot());
        assertEquals(uid, state.getPreviousDatabaseName());
        assertNotEquals(uid, state.getDatabaseUIDD());
        assertNull(state.getBlockHash());

        state.goToNextStatus(TkmTimeUtils.sum(new ESBean(state), 1), true);
        assertEquals(1, state.getSlot());
        assertEquals("hashOfLastSlot", state.getPreviousBlockHash());
        assertEquals(0, state.getPreviousEpoch());
    }

    @Test
    void theNextEpochIsDrawnAtTheOneThirdMarkAndStartsAtTheEpochEnd() throws Exception {
        InstanceWalletKeyStoreBCED25519 w = new InstanceWalletKeyStoreBCED25519("csbs_test_wallet");
        String[] key = new String[5];
        for (int i = 0; i < key.length; i++) {
            key[i] = w.getPublicKeyAtIndexURL64(i);
        }
        // 0 bets on 1, and on main 2, whose slots go to overflow 3; 4 is no main
        Object[][] txs = {
            {TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(1000)}, {TransactionType.DECLARATION, 2, 2, TkmTK.unitTK(1)},
            {TransactionType.DECLARATION, 3, 3, TkmTK.unitTK(1)}, {TransactionType.DECLARATION, 4, 4, TkmTK.unitTK(1)},
            {TransactionType.REGISTER_MAIN, 2, 2, null}, {TransactionType.REGISTER_OVERFLOW, 3, 3, null},
            {TransactionType.ASSIGN_OVERFLOW, 2, 3, null}, {TransactionType.ASSIGN_OVERFLOW, 4, 3, null},
            {TransactionType.STAKE, 0, 1, TkmTK.unitTK(300)}, {TransactionType.STAKE, 0, 2, TkmTK.unitTK(400)}};
        TransactionBox[] boxes = new TransactionBox[txs.length];
        for (int i = 0; i < txs.length; i++) {
            int from = (int) txs[i][1];
            boxes[i] = TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(
                    (TransactionType) txs[i][0], key[from], key[(int) txs[i][2]], (BigInteger) txs[i][3], BigInteger.ZERO, ""), w, from));
        }
        TkmCSBS state = TkmCSBS.i();
        state.goToNextStatus(new ESBean(0, 7999), false);
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(boxes, 0, 7999, state.getDatabaseUIDD(), state.getSlotTime());
        TkmOperations.pushTransactions(kwGS, boxes);
        TkmOperations.persistGlobalStatus(kwGS);
        assertTrue(kwGS.getTransactionValidity().get(boxes[6].sith()).isValid());
        assertFalse(kwGS.getTransactionValidity().get(boxes[7].sith()).isValid());

        state.goToNextStatus(new ESBean(0, 8000), false);
        Map<String, ConcurrentSkipListSet<Integer>> next = state.getNextSlotDistribution();
        assertEquals(Set.of(key[1], key[3]), next.keySet());
        assertEquals(24000, next.get(key[1]).size() + next.get(key[3]).size());
        assertTrue(next.get(key[3]).size() > next.get(key[1]).size(), "400 TK against 300 TK");
        assertTrue(state.getCurrentEpochSlotDistribution().isEmpty());
        assertTrue(state.getOneThirdRecordMap().get(0).isUpdateDistributionTriggered());

        state.goToNextStatus(new ESBean(0, 8001), false);
        assertSame(next, state.getNextSlotDistribution());
        state.goToNextStatus(new ESBean(1, 0), false);
        assertEquals(next, state.getCurrentEpochSlotDistribution());
        assertNull(state.getNextSlotDistribution());
    }
}
