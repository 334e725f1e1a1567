package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.db.embedded.node.NodeManagerBean;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.transactions.TkmStakeBeanHelper;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.utils.vrf.NodeStakeBean;
import com.prinovan.takamakachain.utils.vrf.tree.VrfInterval;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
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
 * <p>
 * At the one-third mark of an epoch (its slot 8000) the slot distribution of the next epoch is
 * drawn, once an epoch, among the stakeholders of the T-1 block: each target of accepted bets
 * (TkmStakeBeanHelper), with the sum of the bets on it as stake; a main's slots go to the overflow
 * assigned to it. The stakes are laid end to end as the intervals of a VRF tree, and each slot of
 * the epoch goes to the owner of the interval holding SHA3-256(epoch seed + slot) modulo the total
 * stake, the epoch seed being SHA3-256 (hex) of the settings' VRF seed and the next epoch's number.
 * With no stakeholder, the next epoch keeps the current distribution. At an epoch's end the next
 * distribution becomes the current one (drawn then if the one-third mark was skipped).
 */
public class TkmCSBS extends ChainStateBean {

    /**
     * The slot of the one-third mark of an epoch.
     */
    private static final int ONE_THIRD_SLOT = DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT / 3;

    private static TkmCSBS csbs;

    private TkmCSBS() {
    }

    /**
     * @return the singleton instance
     */
    public static synchronized TkmCSBS i() {
        // Synchronized, so concurrent first calls build and load one instance only.
        if (csbs == null) {
            csbs = new TkmCSBS();
            if (FileHelper.fileExists(FileHelper.getDefaultStatePath())) {
                csbs.load();
            } else {
                // A new chain is saved at once, so the next start finds the file and loads it
                // instead of starting another chain with a new uid.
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
        // This does not save: call saveCSB first, or changes made since the last save are lost
        // when the next i() loads the file.
        csbs = null;
    }

    /**
     * A new chain: epoch 0, slot 0, a new state uid, the world starting now, and no slot
     * distribution, records or proposed keys yet.
     */
    private void initState() {
        long now = new Date().getTime();
        // The database name is the state uid. Statuses are saved and loaded by epoch, slot and
        // this uid.
        setDatabaseName(UUID.randomUUID().toString());
        // Only a new chain starts with this true; goToNextStatusTest clears it at the first move.
        setFirstBlock(true);
        setWorldInitTime(now);
        setCurrentStateTime(now);
        // Empty maps, not null: setFirstEpochSlotDistribution clears and fills the current map,
        // and the draw copies it and reads the record map.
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
            // The file holds the deflated form; load inflates it back, so the live state keeps
            // full addresses.
            FileHelper.writeStringToFile(statePath.getParent(), statePath.getFileName().toString(), TkmTextUtils.toJson(getDeflated()), true);
        } catch (IOException ex) {
            // A failed write is only logged: the live state goes on, and the file keeps the last
            // state that was written.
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
            // With no saved status, an empty one is built at the loaded epoch, slot and uid, with
            // no transactions.
            kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(new TransactionBox[0], getEpoch(), getSlot(), getDatabaseUIDD(), getSlotTime());
        }
        return kwGS;
    }

    private void load() {
        ChainStateBean csb;
        try {
            csb = TkmTextUtils.getChainStateBeanFromJson(FileHelper.readStringFromFile(FileHelper.getDefaultStatePath())).getInflated();
        } catch (FileNotFoundException ex) {
            // On a missing file the live state is left as it was.
            Log.logStacktrace(Level.SEVERE, ex);
            return;
        }
        // Copied field by field: a field added to ChainStateBean must be copied here too, or it is
        // lost on every load.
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
     * state was skipped: it had no block, and T-1 to T-3 stay. Across an epoch's end and the
     * one-third mark the slot distributions move (see the class).
     */
    public void goToNextStatusTest(int epoch, int slot, boolean skipped, Date slotDate) {
        // Read before setEpoch below, because the epoch-change test needs the epoch being left.
        int epochLeft = getEpoch();
        // The shift runs oldest first (T-3 from T-2, then T-2 from T-1, then T-1 from the current
        // state). In the other order every slot would end up holding the current block.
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
        // Each slot gets a new uid, so its status is saved apart from the status of any earlier
        // state.
        setDatabaseName(UUID.randomUUID().toString());
        // A null hash means "no block yet". loadBlock reads it as a skipped state and keeps the
        // T-1 block.
        setBlockHash(null);
        setSkippedState(false);
        setFirstBlock(false);
        if (epoch > epochLeft) {
            // This draws for the epoch being left when its one-third mark was skipped. When the
            // draw was already made there, its record makes this call return at once.
            drawNextEpochSlotDistribution(epochLeft);
            // The next distribution is still null only when the draw failed on a hash error. The
            // current distribution and weight then carry over.
            if (getNextEpochSlotDistribution() != null) {
                setCurrentEpochSlotDistribution(getNextEpochSlotDistribution());
                setCurrentEpochSlotWeight(getNextEpochSlotWeight());
            }
            // Cleared so the new epoch's one-third draw starts from nothing.
            setNextEpochSlotDistribution(null);
            setNextEpochSlotWeight(null);
            F.g("epoch " + epoch + " starts with the slot distribution of " + getCurrentEpochSlotDistribution().size() + " nodes");
        }
        // Every slot from the mark on calls this, but the record limits the draw to once an epoch.
        // A state that enters the epoch past the mark still draws.
        if (slot >= ONE_THIRD_SLOT) {
            drawNextEpochSlotDistribution(epoch);
        }
    }

    /**
     * The one-third move of the epoch, unless its record says it was made: the next epoch's
     * distribution is drawn and the move recorded (OneThirdRecord, with the epoch seed).
     */
    private void drawNextEpochSlotDistribution(int epoch) {
        // Records are keyed by the epoch the draw is made in, not by the epoch drawn for.
        OneThirdRecord otr = getOneThirdRecordMap().get(epoch);
        if (otr != null && otr.isUpdateDistributionTriggered()) {
            return;
        }
        try {
            // The parentheses add first: for epoch 4 the seed string ends in "5", where without
            // them it would end in "41". The record keeps the state's slot and uid at the moment
            // of the draw.
            otr = new OneThirdRecord(epoch, getSlot(), getDatabaseUIDD(), TkmSignUtils.Hash256ToHex(DefaultInitParameters.CONFIG.RIGGED_VRF_SEED + (epoch + 1)));
            // Intervals are laid end to end in address order, so every node builds the same tree.
            // For example, stakes 30 and 70 give [0,30) and [30,100), with total 100.
            ConcurrentSkipListSet<VrfInterval> tree = new ConcurrentSkipListSet<>();
            BigInteger total = BigInteger.ZERO;
            for (NodeStakeBean nsb : getStakeholders().values()) {
                tree.add(new VrfInterval(total, total.add(nsb.getStake()), nsb.getUrl64Addr()));
                total = total.add(nsb.getStake());
            }
            // A copy of the current distribution, so that with no stakeholder the next epoch keeps
            // it without sharing the same map.
            ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> next = new ConcurrentSkipListMap<>(getCurrentEpochSlotDistribution());
            if (!tree.isEmpty()) {
                next.clear();
                for (int s = 0; s < DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT; s++) {
                    // Signum 1 reads the hash as unsigned, so the draw lies in 0 to total-1. The
                    // slot number is appended as decimal text.
                    BigInteger draw = new BigInteger(1, TkmSignUtils.Hash256byte(otr.getEpochSeed() + s)).mod(total);
                    // The probe starts at the draw, so floor returns the interval that starts at
                    // or below it. A draw of 45 in the example goes to the [30,100) owner.
                    next.computeIfAbsent(tree.floor(new VrfInterval(draw, total, null)).getUrl64Addr(), a -> new ConcurrentSkipListSet<>()).add(s);
                }
            }
            setNextEpochSlotDistribution(next);
            setNextEpochSlotWeight(tree.isEmpty() ? getCurrentEpochSlotWeight() : total);
            // Recorded only after the draw succeeds. A hash error leaves no record, so the next
            // slot tries again.
            otr.setUpdateDistributionTriggered(true);
            getOneThirdRecordMap().put(epoch, otr);
            F.g(TkmTextUtils.getBlocksIdString(getEpoch(), getSlot()) + ": slot distribution of epoch " + (epoch + 1) + (tree.isEmpty() ? " kept from epoch " + epoch : " drawn among " + tree.size() + " nodes"));
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    /**
     * @return the nodes that forge, by address, with their stakes, from the status saved at the
     * T-1 block; empty when none was saved there
     */
    private ConcurrentSkipListMap<String, NodeStakeBean> getStakeholders() {
        ConcurrentSkipListMap<String, NodeStakeBean> result = new ConcurrentSkipListMap<>();
        // The stakes are read from the status of the T-1 block, not of the current state, which
        // has no block yet.
        KeyWriterGlobalStatus kwGS = TkmOperations.loadGlobalStatus(getPreviousEpoch(), getPreviousSlot(), getPreviousDatabaseName());
        if (kwGS != null) {
            TkmStakeBeanHelper.convertAcceptedBetByHolderToAcceptedBetByTarget(new ConcurrentSkipListSet<>(kwGS.getAcceptedBetBH().getHexToAcceptedBetByHolderList().values())).forEach((target, abt) -> {
                // The node manager is keyed by hex, while bet targets are base64url, hence the
                // conversion.
                NodeManagerBean main = kwGS.getNodeManager().get(TkmSignUtils.fromB64UrlToHEX(target));
                // A main with an assigned overflow forges through that overflow with the main's
                // stake. Any other target forges itself.
                String forger = main != null && main.isMain() && main.getOverflowUrl64Addr() != null ? main.getOverflowUrl64Addr() : target;
                // Several targets can map to one forger, so their bets are added together into one
                // stake.
                NodeStakeBean nsb = result.computeIfAbsent(forger, NodeStakeBean::new);
                abt.getAcceptedBet().values().forEach(bet -> nsb.setStake(nsb.getStake().add(bet)));
            });
        }
        return result;
    }

    /**
     * The first epoch of a new chain: every slot of the current epoch goes to the node that forges
     * its first block.
     */
    public void setFirstEpochSlotDistribution(String forgerUrl64Addr) {
        ConcurrentSkipListSet<Integer> slots = new ConcurrentSkipListSet<>();
        for (int s = 0; s < DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT; s++) {
            slots.add(s);
        }
        // Needs a non-null current map, which initState or load provides. Any earlier owners are
        // dropped.
        getCurrentEpochSlotDistribution().clear();
        getCurrentEpochSlotDistribution().put(forgerUrl64Addr, slots);
    }

    /**
     * Sets the time at which the chain starts, the start of its slot 0: the world init time. The
     * slot time of the state follows.
     */
    public void setStartDate(Date startDate) {
        // The world init time is set first, since the slot time below is computed from it at the
        // state's epoch and slot.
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

    /**
     * Sets the hash of the block of the state, once it is written.
     */
    @Override
    public void setBlockHash(String blockHash) {
        super.setBlockHash(blockHash);
    }
}
