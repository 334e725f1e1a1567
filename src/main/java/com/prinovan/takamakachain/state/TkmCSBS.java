package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;

/**
 * The live state of the chain, one per program (lazy singleton). When the chain folder holds no
 * saved state, a new chain starts at epoch 0, slot 0, now, and is saved; otherwise the saved state
 * is loaded. The live state holds full addresses: the saved file holds the deflated state (qTESLA
 * addresses by reference, see {@link ChainStateBean#getDeflated()}).
 */
public class TkmCSBS extends ChainStateBean {

    private static TkmCSBS csbs;

    private TkmCSBS() {
    }

    /**
     * @return the singleton instance
     */
    public static synchronized TkmCSBS i() {
        if (csbs == null) {
            csbs = new TkmCSBS();
            if (FileHelper.fileExists(FileHelper.getDefaultStatePath())) {
                csbs.load();
            } else {
                csbs.initState();
                csbs.saveCSB();
            }
        }
        return csbs;
    }

    /**
     * Drops the live state, after it has been saved: the next i() loads it from the file.
     */
    public static synchronized void shutdownState() {
        csbs = null;
    }

    /**
     * A new chain: epoch 0, slot 0, a new state uid, the world starting now, and no slot
     * distribution, records or proposed keys yet.
     */
    private void initState() {
        long now = new Date().getTime();
        setDatabaseName(UUID.randomUUID().toString());
        setFirstBlock(true);
        setWorldInitTime(now);
        setCurrentStateTime(now);
        setCurrentEpochSlotDistribution(new ConcurrentSkipListMap<>());
        setOperationalRecord(new ConcurrentSkipListMap<>());
        setOneThirdRecordMap(new ConcurrentSkipListMap<>());
        setProposedKeys(new ConcurrentSkipListMap<>());
    }

    /**
     * Saves the state, with its proposed keys, to the default state file.
     */
    public void saveCSB() {
        Path statePath = FileHelper.getDefaultStatePath();
        try {
            FileHelper.writeStringToFile(statePath.getParent(), statePath.getFileName().toString(), TkmTextUtils.toJson(getDeflated()), true);
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    /**
     * Loads the saved state back into the live state.
     *
     * @return the key-writer status saved (TkmOperations.persistGlobalStatus) at the loaded epoch,
     * slot and state uid; a status with empty stores there when none was saved
     */
    public KeyWriterGlobalStatus loadDefault() {
        load();
        KeyWriterGlobalStatus kwGS = TkmOperations.loadGlobalStatus(getEpoch(), getSlot(), getDatabaseUIDD());
        if (kwGS == null) {
            kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(new TransactionBox[0], getEpoch(), getSlot(), getDatabaseUIDD(), getSlotTime());
        }
        return kwGS;
    }

    private void load() {
        ChainStateBean csb;
        try {
            csb = TkmTextUtils.getChainStateBeanFromJson(FileHelper.readStringFromFile(FileHelper.getDefaultStatePath())).getInflated();
        } catch (FileNotFoundException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return;
        }
        setEpoch(csb.getEpoch());
        setSlot(csb.getSlot());
        setBlockHash(csb.getBlockHash());
        setDatabaseName(csb.getDatabaseName());
        setFirstBlock(csb.isFirstBlock());
        setCurrentStateTime(csb.getCurrentStateTime());
        setWorldInitTime(csb.getWorldInitTime());
        setCurrentEpochSlotWeight(csb.getCurrentEpochSlotWeight());
        setNextEpochSlotWeight(csb.getNextEpochSlotWeight());
        setChainWeight(csb.getChainWeight());
        setSkippedState(csb.isSkippedState());
        setPreviousBlockHash(csb.getPreviousBlockHash());
        setPreviousEpoch(csb.getPreviousEpoch());
        setPreviousSlot(csb.getPreviousSlot());
        setPreviousDatabaseName(csb.getPreviousDatabaseName());
        setPreviousPreviousBlockHash(csb.getPreviousPreviousBlockHash());
        setPreviousPreviousEpoch(csb.getPreviousPreviousEpoch());
        setPreviousPreviousSlot(csb.getPreviousPreviousSlot());
        setPreviousPreviousDatabaseName(csb.getPreviousPreviousDatabaseName());
        setPreviousPreviousPreviousBlockHash(csb.getPreviousPreviousPreviousBlockHash());
        setPreviousPreviousPreviousEpoch(csb.getPreviousPreviousPreviousEpoch());
        setPreviousPreviousPreviousSlot(csb.getPreviousPreviousPreviousSlot());
        setPreviousPreviousPreviousDatabaseName(csb.getPreviousPreviousPreviousDatabaseName());
        setCurrentEpochSlotDistribution(csb.getCurrentEpochSlotDistribution());
        setNextEpochSlotDistribution(csb.getNextEpochSlotDistribution());
        setOperationalRecord(csb.getOperationalRecord());
        setOneThirdRecordMap(csb.getOneThirdRecordMap());
        setProposedKeys(csb.getProposedKeys());
    }

    /**
     * Moves the state to the next slot, starting at its slot time.
     *
     * @param skipped true when the state left had no block (see goToNextStatusTest)
     */
    public void goToNextStatus(ESBean next, boolean skipped) {
        goToNextStatusTest(next.epoch, next.slot, skipped, new Date(TkmTimeUtils.getBlockTime(getWorldInitTime(), next)));
    }

    /**
     * Moves the state to epoch and slot, starting at slotDate: a new state uid, no block yet. The
     * block of the state left becomes the T-1 block (T-1 and T-2 become T-2 and T-3), unless that
     * state was skipped: it had no block, and T-1 to T-3 stay. The slot distributions and the
     * records stay as they are.
     */
    public void goToNextStatusTest(int epoch, int slot, boolean skipped, Date slotDate) {
        if (!skipped) {
            setPreviousPreviousPreviousBlockHash(getPreviousPreviousBlockHash());
            setPreviousPreviousPreviousEpoch(getPreviousPreviousEpoch());
            setPreviousPreviousPreviousSlot(getPreviousPreviousSlot());
            setPreviousPreviousPreviousDatabaseName(getPreviousPreviousDatabaseName());
            setPreviousPreviousBlockHash(getPreviousBlockHash());
            setPreviousPreviousEpoch(getPreviousEpoch());
            setPreviousPreviousSlot(getPreviousSlot());
            setPreviousPreviousDatabaseName(getPreviousDatabaseName());
            setPreviousBlockHash(getBlockHash());
            setPreviousEpoch(getEpoch());
            setPreviousSlot(getSlot());
            setPreviousDatabaseName(getDatabaseName());
        }
        setEpoch(epoch);
        setSlot(slot);
        setCurrentStateTime(slotDate.getTime());
        setDatabaseName(UUID.randomUUID().toString());
        setBlockHash(null);
        setSkippedState(false);
        setFirstBlock(false);
    }

    /**
     * Sets the time at which the chain starts, the start of its slot 0: the world init time. The
     * slot time of the state follows.
     */
    public void setStartDate(Date startDate) {
        setWorldInitTime(startDate.getTime());
        setCurrentStateTime(TkmTimeUtils.getBlockTime(getWorldInitTime(), new ESBean(this)));
    }

    /**
     * @return the uid of the state: its database name
     */
    public String getDatabaseUIDD() {
        return getDatabaseName();
    }

    /**
     * @return the start time of the state's slot: the current state time
     */
    public long getSlotTime() {
        return getCurrentStateTime();
    }

    /**
     * @return the slot distribution of the next epoch
     */
    public ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> getNextSlotDistribution() {
        return getNextEpochSlotDistribution();
    }

    @Override
    public ConcurrentSkipListMap<Integer, MainRecordBean> getOperationalRecord() {
        return super.getOperationalRecord();
    }
}
