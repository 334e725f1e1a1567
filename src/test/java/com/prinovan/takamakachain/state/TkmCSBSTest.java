package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.test.contracts.SimpleInstallJar;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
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
}
