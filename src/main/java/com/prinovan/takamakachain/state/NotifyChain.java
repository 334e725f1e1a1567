/*
 * Builds and advances this node's chain state, from a fresh genesis through forging one block per
 * slot. initChain clears old chain files and queues the block-0 transactions for the configured
 * ephemeral block cipher. It then creates the empty chain and first block and hands over to
 * continueRebuilding. That loop picks this node's next unburned slot through getNewNextCSBS,
 * injects dumped transactions whose time group falls in that slot's window and persists a block,
 * repeating while the clock is already past the next slot. nextBlock is the live step: it advances
 * the state one slot, then forges, skips or requests a chain update depending on how far the clock
 * is ahead. Work is shared through TkmCSBS.i(), TkmTboxQueue.i() and the kwgs field, and
 * FORGE_LOCK serializes forging and skipping.
 */
package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.block.BlockValidityBean;
import com.prinovan.takamakachain.block.InternalBlockBeanHelper;
import com.prinovan.takamakachain.block.PrivateBlockTxBean;
import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.block.utils.BlockSortedQueue;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.InvalidParameterException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.support.ChainInitiator;
import com.prinovan.takamakachain.support.ChainManager;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.directConnect.DCSupport;
import com.prinovan.takamakachain.utils.directConnect.ServerSideRequestAccepter;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTboxQueue;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;

public class NotifyChain {

    /**
     * Status each forging step builds on; it is replaced by each goToNextStatus result and
     * reloaded from TkmCSBS.i().loadDefault() after a block is persisted.
     */
    private KeyWriterGlobalStatus kwgs;

    /**
     * Static, so one lock is shared by every NotifyChain instance; Java monitors are reentrant, so
     * the nested synchronized blocks on it in one thread do not block themselves.
     */
    private static final Object FORGE_LOCK = new Object();

    public void initChain() throws ClassNotFoundException {

        // Genesis starts only after files from any earlier chain are removed.
        ChainInitiator.cleanChainFiles();

        TransactionBox[] initalTransactions = null;

        // Each supported cipher has its own block-0 builder, both fed the simulation date.
        switch (DefaultInitParameters.EPHEMERAL_BLOCK_CYPHER) {
            case BCQTESLA_PS_1:
                initalTransactions = ChainInitiator.initBlock0Test(DefaultInitParameters.SIMULATION_DATE, 0, 0);
                break;
            case Ed25519BC:
                initalTransactions = ChainInitiator.initBlock0TestED(DefaultInitParameters.SIMULATION_DATE, 0, 0);
                break;
        }

        //loading initial transactions into the queue
        Arrays.asList(initalTransactions).stream().parallel().forEach((TransactionBox tbox) -> {
            // Insertion runs in parallel, so the order of the queue is set by TkmTboxQueue, not by
            // the array.
            TkmTboxQueue.i().insert(tbox);
        });
        // One snapshot of the queue feeds both the empty-chain status and the first block, so they
        // see the same transactions.
        TransactionBox[] queuedTransactions = TkmTboxQueue.i().getTboxQueue();

        TkmCSBS.i().setStartDate(DefaultInitParameters.SIMULATION_DATE);

        // The status returned here is what the first block is built on.
        this.kwgs = ChainManager.initEmptyChain(queuedTransactions);
        ChainManager.createFirstBlockInternalTest(this.kwgs, queuedTransactions, DefaultInitParameters.SIMULATION_DATE);

        // continueRebuilding reloads the status from loadDefault itself before choosing the next
        // slot.
        this.continueRebuilding();
    }

    /**
     * Returns the next slot this node owns after the current slot whose proposed key is not
     * burned, or null when the current slot is not in the node's distribution or no such slot is
     * left in this epoch and the next.
     */
    public NextBean getNewNextCSBS(KeyWriterGlobalStatus kwgs) {

        NextBean res = null;
        // This node's slot set for the current epoch, looked up by its public key; the node must
        // have an entry, since its size is read directly.
        ConcurrentSkipListSet<Integer> currentDist = TkmCSBS.i().getCurrentEpochSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64());
        Integer[] currentDistArray = new Integer[currentDist.size()];
        currentDistArray = currentDist.toArray(currentDistArray);
        Arrays.sort(currentDistArray);
        // binarySearch gives the current slot's index in the node's sorted slots, or a negative
        // value when the node does not own it; e.g. slots [3, 7, 12] with current slot 7 give
        // index 1, so slot 12 is next, while current slot 12 is the last index and the next epoch
        // is used.
        int currentIDSlot = Arrays.binarySearch(currentDistArray, TkmCSBS.i().getSlot());
        if (currentIDSlot > -1) {
            if (currentIDSlot < currentDistArray.length - 1) {
                //Mining in current epoch
                ESBean nextSlotESB = new ESBean(TkmCSBS.i().getEpoch(), currentDistArray[currentIDSlot + 1]);
                // The slot's wall time is derived from the world init time plus its epoch and
                // slot.
                long nextBlockTimeLong = TkmTimeUtils.getBlockTime(TkmCSBS.i().getWorldInitTime(), nextSlotESB);
                res = new NextBean(nextSlotESB.epoch, nextSlotESB.slot, new Date(nextBlockTimeLong));
            } else {
                //mining in next epoch
                ConcurrentSkipListSet<Integer> nextDist = TkmCSBS.i().getNextSlotDistribution() == null ? null : TkmCSBS.i().getNextSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64());
                // With no entry for this node in the next epoch's distribution, res stays null.
                if (nextDist == null) {
                    F.rb("NOT A MINER FOR NEXT EPOCH");
                    Log.log(Level.SEVERE, "NOT A MINER FOR NEXT EPOCH");
                } else {
                    // The lowest slot this node owns in the next epoch.
                    Integer nextSlot = nextDist.first();
                    ESBean nextSlotESB = new ESBean(TkmCSBS.i().getEpoch() + 1, nextSlot);
                    long nextBlockTimeLong = TkmTimeUtils.getBlockTime(TkmCSBS.i().getWorldInitTime(), nextSlotESB);
                    res = new NextBean(nextSlotESB.epoch, nextSlotESB.slot, new Date(nextBlockTimeLong));
                }
            }
            //checking for burned keys
            //valose de la slot proxima
            String proposedKeyName = res == null ? null : InternalBlockBeanHelper.getProposedKeyName(res.getEpoch(), res.getSlot());
            // The proposed key for the chosen slot, looked up by the name built from its epoch and
            // slot; it decides whether the loop below skips this slot.
            TkmProposedKey pKey = res == null ? null : TkmCSBS.i().getProposedKeys().get(proposedKeyName);
            // Burned keys are skipped by walking forward through this node's slots: those of the
            // current epoch, then those of the next one; with none left, null is returned.
            while (TkmNode.i().isBurned(pKey) == true) {
                F.y("NAIVE SKIPPING 1");
                ConcurrentSkipListSet<Integer> nextDist = TkmCSBS.i().getNextSlotDistribution() == null ? null : TkmCSBS.i().getNextSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64());
                int nextEpoch = res.getEpoch();
                // higher returns the next larger slot in the same epoch's set, or null; e.g. with
                // slots [3, 7, 12] and slot 7 burned, 12 is tried next.
                Integer nextSlot = nextEpoch == TkmCSBS.i().getEpoch() ? currentDist.higher(res.getSlot()) : nextDist.higher(res.getSlot());
                // Rolling over to the next epoch happens only from the current epoch and only when
                // a next distribution exists; running out in the next epoch ends with null below.
                if (nextSlot == null && nextEpoch == TkmCSBS.i().getEpoch() && nextDist != null) {
                    nextEpoch++;
                    nextSlot = nextDist.first();
                }
                if (nextSlot == null) {
                    return null;
                }
                ESBean nextSlotESB = new ESBean(nextEpoch, nextSlot);
                long nextBlockTimeLong = TkmTimeUtils.getBlockTime(TkmCSBS.i().getWorldInitTime(), nextSlotESB);
                res = new NextBean(nextSlotESB.epoch, nextSlotESB.slot, new Date(nextBlockTimeLong));
                // The key is looked up again so the loop condition tests the newly chosen slot.
                proposedKeyName = InternalBlockBeanHelper.getProposedKeyName(res.getEpoch(), res.getSlot());
                pKey = TkmCSBS.i().getProposedKeys().get(proposedKeyName);
            }

        } else {
            // The method then returns null, which ends the rebuilding loop in its callers.
            F.rb("CURRENT SLOT NOT FOUND IN CURRENT DISTRIBUTION");
            Log.log(Level.SEVERE, "CURRENT SLOT NOT FOUND IN CURRENT DISTRIBUTION");
        }

        return res;
    }

    /**
     * Replays the chain slot by slot from persisted state, optionally feeding transactions from
     * dump files in the simulation folder.
     */
    public void continueRebuilding() {
        this.kwgs = TkmCSBS.i().loadDefault();

        NextBean newNextCSBS = this.getNewNextCSBS(this.kwgs);
        // With no next slot for this node there is nothing to forge.
        if (newNextCSBS == null) {
            return;
        }
        // The shared state is moved to the chosen slot before any block is built for it.
        TkmCSBS.i().goToNextStatusTest(newNextCSBS.getEpoch(), newNextCSBS.getSlot(), false, newNextCSBS.getSlotDate());

        //simula carga de transactions
        ConcurrentSkipListMap<Long, ConcurrentSkipListSet<TransactionBox>> simTX = new ConcurrentSkipListMap<>();
        Path simulationPathFolder = FileHelper.getSimulationPathFolder();

        // Without the simulation folder the map stays empty and only transactions already queued
        // are forged.
        if (simulationPathFolder.toFile().isDirectory()) {
            File[] folderContent = FileHelper.getFolderContent(simulationPathFolder);
            List<File> asList = Arrays.asList(folderContent);
            asList.forEach((f) -> {
                try {
                    String dumpJson = FileHelper.readStringFromFile(f.toPath());
                    // Each file holds a JSON dump mapping keys to transaction beans.
                    ConcurrentSkipListMap<String, PrivateBlockTxBean> listDumpTransactionsFromJson = TkmTextUtils.getListDumpTransactionsFromJson(dumpJson);
                    listDumpTransactionsFromJson.keySet().forEach((sith) -> {
                        PrivateBlockTxBean pvb = listDumpTransactionsFromJson.get(sith);
                        TransactionBox tbox;
                        // The get, create and put on simTX run as one step under FORGE_LOCK, so
                        // they do not interleave with other holders of the lock.
                        synchronized (FORGE_LOCK) {
                            try {
                                tbox = TkmWallet.verifyTransactionIntegrity(pvb.getTb());
                                // Transactions are grouped by their not-before date rounded to 30
                                // seconds; that rounded time is the map key.
                                long roundedTXTime30s = TkmTimeUtils.getRoundedTime30s(tbox.notBeforeDate());
                                ConcurrentSkipListSet<TransactionBox> txList = simTX.get(roundedTXTime30s);
                                if (txList == null) {
                                    txList = new ConcurrentSkipListSet<>();
                                }
                                txList.add(tbox);
                                simTX.put(roundedTXTime30s, txList);

                            } catch (InvalidParameterException ex1) {
                                // A transaction that fails verification is logged and dropped; the
                                // rest of the file is still read.
                                Log.logStacktrace(Level.SEVERE, ex1);
                                ex1.printStackTrace();
                            }
                        }
                    });
                } catch (FileNotFoundException ex) {
                    // An unreadable file is skipped and the remaining files are still processed.
                    ex.printStackTrace();
                    Log.logStacktrace(Level.SEVERE, ex);
                }
            });
        }

        Date current;
        // Wall time of the slot chosen above; later iterations replace it with each next chosen
        // slot.
        Date proposed = new Date(TkmCSBS.i().getSlotTime());
        do {
            // Captured at the start of the iteration and compared with the next slot's time at the
            // end.
            current = new Date();
            //pushing dumped transactions that fall in the proposed slot window
            if (!simTX.isEmpty()) {
                Long proposedTime = proposed.getTime();
                simTX.keySet().parallelStream().forEach((groupTXDate) -> {
                    // A group is pushed when its key is in [proposed, proposed +
                    // TRANSACTION_VALIDITY_THRESHOLD); e.g. with proposed 60000 and a threshold of
                    // 30000, keys 60000 and 89999 qualify and 90000 does not.
                    if (proposedTime.compareTo(groupTXDate) <= 0 & groupTXDate.compareTo(proposedTime + DefaultInitParameters.TRANSACTION_VALIDITY_THRESHOLD) < 0) {
                        ConcurrentSkipListSet<TransactionBox> txList = simTX.get(groupTXDate);
                        txList.stream().parallel().forEach((tbox) -> {
                            TkmTboxQueue.i().insert(tbox);
                            F.y("pushing TX");
                        });
                    }
                });
            }

            // One queue snapshot is used for both the status transition and the persisted block,
            // so the two agree.
            TransactionBox[] tboxQueue = TkmTboxQueue.i().getTboxQueue();
            this.kwgs = TkmOperations.goToNextStatus(this.kwgs, tboxQueue, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());

            // An invalid block is only reported; the loop still moves on to the next slot.
            BlockValidityBean bvb = ChainManager.gotToNextAndPersistWithBlockTest(this.kwgs, tboxQueue, new Date(TkmCSBS.i().getSlotTime()));

            if (!bvb.isValid()) {
                F.rb(bvb.getError());
            }
            // The status is reloaded from what was just persisted before the next slot is chosen.
            this.kwgs = TkmCSBS.i().loadDefault();

            newNextCSBS = this.getNewNextCSBS(this.kwgs);
            if (newNextCSBS == null) {
                break;
            }
            TkmCSBS.i().goToNextStatusTest(newNextCSBS.getEpoch(), newNextCSBS.getSlot(), false, newNextCSBS.getSlotDate());

            // The loop repeats while the moment taken at its start is at or after this slot's
            // time, so slots already in the past are replayed back to back; e.g. clock at 10:00:05
            // and next slot at 10:00:00 continues, next slot at 10:00:10 stops.
            proposed = new Date(TkmCSBS.i().getSlotTime());
            F.y("proposed " + proposed);
            F.y("current  " + current);
        } while (current.getTime() >= proposed.getTime());

        // After catching up, the process exits when the settings ask for it.
        if (DefaultInitParameters.simulationFunctionKillAtTarget) {
            F.rb("TERMINATION REQUESTED IN SETTINGS");

            System.exit(0);
        }

    }

    public void startServerReciever() {
        ServerSideRequestAccepter.i();
        // The connection accepter is obtained first, then set to accept connections.
        ServerSideRequestAccepter.i().acceptConnections();
    }

    /**
     * Advances the loaded state by one slot and persists a block with no transactions.
     */
    public void loadChain() {
        System.out.println("com.prinovan.takamakachain.state.NotifyChain.loadChain()");
        TransactionBox[] tb = new TransactionBox[0];
        
        KeyWriterGlobalStatus defaultKWGS = TkmCSBS.i().loadDefault();
        // sum(..., 1) yields the slot right after the stored one.
        TkmCSBS.i().goToNextStatus(TkmTimeUtils.sum(new ESBean(TkmCSBS.i()), 1), false);
        kwgs = TkmOperations.goToNextStatus(defaultKWGS, tb, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
        BlockValidityBean bvb = ChainManager.gotToNextAndPersistWithBlock(kwgs, tb);
        if (!bvb.isValid()) {
            F.rb(bvb.getError());
        }
    }

    /**
     * One live forging step: advances the state one slot, then decides from the gap to the clock
     * whether to forge or request a chain update.
     */
    public void nextBlock() {
        synchronized (FORGE_LOCK) {
            kwgs = TkmCSBS.i().loadDefault();
            // The clock's slot is taken before the state moves, and esBean keeps the state's slot
            // before the move.
            ESBean current = TkmTimeUtils.getCurrent();
            ESBean esBean = new ESBean(TkmCSBS.i());
            ESBean nextESB = TkmTimeUtils.sum(esBean, 1);
            // The state moves one slot ahead here, so local below measures the new slot.
            TkmCSBS.i().goToNextStatus(nextESB, false);
            F.g("IS MINER!!! NOW!!!");
            // Slots are flattened as epoch*SLOT_PER_EPOCH_INT+slot, 24000 slots per epoch.
            // Example: epoch 2, slot 100 gives 48100.
            int chainCurrent = current.epoch * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + current.slot;
            int local = TkmCSBS.i().getEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + TkmCSBS.i().getSlot();
            // How many slots the clock is ahead of the local state; e.g. clock at flat slot 48110
            // and local at 48100 gives 10, which forges.
            int slotDif = chainCurrent - local;
            if (slotDif < 12000) {
                System.out.println("miner");
                // The same queue snapshot feeds the status and the persisted block.
                TransactionBox[] tboxQueue = TkmTboxQueue.i().getTboxQueue();

                this.kwgs = TkmOperations.goToNextStatus(kwgs, tboxQueue, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
                BlockValidityBean bvb = new BlockValidityBean();
                synchronized (FORGE_LOCK) {
                    // A block is persisted only when mining is allowed and the clock's slot
                    // differs from the state's slot before it was advanced.
                    if (TkmTimeUtils.canMine() && !blockExists(current, esBean)) {
                        bvb = ChainManager.gotToNextAndPersistWithBlock(kwgs, tboxQueue);
                        if (!bvb.isValid()) {
                            F.rb(bvb.getError());
                        }
                        // The status is reloaded only after a block was persisted.
                        this.kwgs = TkmCSBS.i().loadDefault();
                    }
                }
            }
            else {
                if (slotDif < 2400) {
                    synchronized (FORGE_LOCK) {
                        F.gbg("SKIPPING");

                        skipStateAndSearch();
                    }
                } else {
                    // Instead of forging, a chain update is requested and this step ends.
                    DCSupport.requestChainUpdate();
                    F.gbg("OUT OF SKIPPING RANGE");

                }
            }

        }

    }

    /**
     * Returns true exactly when both beans give the same epoch and slot; e.g. (2, 100) and (2,
     * 100) give true, while (2, 100) and (2, 101) give false.
     */
    private static Boolean blockExists(ESBean timeCurrent, ESBean stateCurrent) {
        Boolean result = false;
        if (timeCurrent.epoch == stateCurrent.epoch) {
            if (timeCurrent.slot == stateCurrent.slot) {
                TkmCSBS.i().getProposedKeys();
                result = true;
            }
        }
        return result;
    }

    /**
     * Marks the current slot as skipped, saves it with no block hash, moves one slot ahead, then
     * loads the top queued block if one is waiting.
     */
    private void skipStateAndSearch() {
        synchronized (FORGE_LOCK) {
            TkmCSBS.i().loadDefault();
            DCSupport.requestChainUpdate();
            ESBean current = TkmTimeUtils.getCurrent();
            int chainCurrent = current.epoch * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + current.slot;
            int local = TkmCSBS.i().getEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + TkmCSBS.i().getSlot();
            int slotDif = chainCurrent - local;

            System.out.println("============================SKIPPED STATE=================================");
            // The skip flag and cleared hash are set before saveCSB so the saved record carries
            // them.
            TkmCSBS.i().setSkippedState(true);
            TkmCSBS.i().setBlockHash(null);
            System.out.println("saving csb");
            TkmCSBS.i().saveCSB();
            ESBean esBean = new ESBean(TkmCSBS.i());
            ESBean nextESB = TkmTimeUtils.sum(esBean, 1);
            // The true flag goes with the skipped state set above.
            TkmCSBS.i().goToNextStatus(nextESB, true);
            // Blocks are loaded only when the sorted queue holds any.
            if (!BlockSortedQueue.i().isEmpty()) {
                F.b("consuming blocks");
                synchronized (FORGE_LOCK) {
                    ChainManager.loadBlock(BlockSortedQueue.i().getTopBlock());
                }
            }
        }
    }

    /**
     * Puts a transaction (its JSON, verified) in the queue the node forges from.
     */
    public void addTransactionToPool(String transactionJson) {
        TkmTboxQueue.i().insert(TkmWallet.verifyTransactionIntegrity(transactionJson));
    }

    /**
     * Epoch, slot and wall time of the slot this node forges next, as chosen by getNewNextCSBS.
     */
    private class NextBean {

        private int epoch;
        private int slot;
        private Date slotDate;

        public NextBean(int epoch, int slot, Date slotDate) {
            this.epoch = epoch;
            this.slot = slot;
            this.slotDate = slotDate;
        }

        public int getEpoch() {
            return epoch;
        }

        public void setEpoch(int epoch) {
            this.epoch = epoch;
        }

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public Date getSlotDate() {
            return slotDate;
        }

        public void setSlotDate(Date slotDate) {
            this.slotDate = slotDate;
        }

    }
}
