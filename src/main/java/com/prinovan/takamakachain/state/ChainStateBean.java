package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.utils.FileHelper;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Describes the state of the chain
 */
public class ChainStateBean implements Serializable {

    /**
     * The epoch of the block that created the state
     */
    private int epoch;

    /**
     * The slot of the block that created the state
     */
    private int slot;

    /**
     * The hash of the block that created the state
     */
    private String blockHash;

    /**
     * The name of current chain database
     */
    private String databaseName;

    /**
     * Is this the first block of the blockchain?
     */
    private boolean firstBlock;

    /**
     * The current state time
     */
    private long currentStateTime;

    /**
     * The time at which the blockchain was created
     */
    private long worldInitTime;

    /**
     * The slot weight of the current epoch
     */
    private BigInteger currentEpochSlotWeight;

    /**
     * The slot weight of the next epoch
     */
    private BigInteger nextEpochSlotWeight;

    /**
     * The weight of the chain
     */
    private BigInteger chainWeight;

    /**
     * True if this is a skipped state
     */
    private boolean skippedState;

    /**
     * Data of the T-1, T-2 and T-3 blocks
     */
    private String previousBlockHash;
    /**
     * These are the epoch, slot and database name of the T-1 block, kept alongside
     * previousBlockHash.
     */
    private int previousEpoch;
    private int previousSlot;
    private String previousDatabaseName;

    /**
     * These fields hold the same data for the T-2 block.
     */
    private String previousPreviousBlockHash;
    private int previousPreviousEpoch;
    private int previousPreviousSlot;
    private String previousPreviousDatabaseName;

    /**
     * These fields hold the same data for the T-3 block.
     */
    private String previousPreviousPreviousBlockHash;
    private int previousPreviousPreviousEpoch;
    private int previousPreviousPreviousSlot;
    private String previousPreviousPreviousDatabaseName;

    /**
     * The block distribution associated with the stakeholders for the current
     * epoch
     */
    private ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> currentEpochSlotDistribution;

    /**
     * The block distribution associated with the stakeholders for the next epoch
     */
    private ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> nextEpochSlotDistribution;

    /**
     * The operational counter map
     */
    private ConcurrentSkipListMap<Integer, MainRecordBean> operationalRecord;

    /**
     * The 1/3 record map
     */
    private ConcurrentSkipListMap<Integer, OneThirdRecord> oneThirdRecordMap;

    /**
     * The list of proposed keys
     */
    private ConcurrentSkipListMap<String, TkmProposedKey> proposedKeys;

    /**
     * Retrieves a deflated version of the object
     *
     * @return The deflated version
     */
    public ChainStateBean getDeflated() {
        // This is a shortcut for getDeflatedInlated(true).
        return getDeflatedInlated(true);
    }

    /**
     * Retrieves an inflated version of the object
     *
     * @return The inflated version
     */
    public ChainStateBean getInflated() {
        // This is a shortcut for getDeflatedInlated(false).
        return getDeflatedInlated(false);
    }

    /**
     * Retrieves a deflated or inflated version of the object
     *
     * @param deflate True for the deflated version, false for the inflated one
     * @return The requested version
     */
    public ChainStateBean getDeflatedInlated(boolean deflate) {
        // The method builds a new bean in which every address-keyed structure is re-keyed through
        // FileHelper.deflateInflateAddress in the requested direction. Scalar fields, hashes and
        // weights are copied by reference, and the receiver is not modified.
        ChainStateBean ncs = new ChainStateBean();
        ncs.setEpoch(epoch);
        ncs.setSlot(slot);
        ncs.setBlockHash(blockHash);
        ncs.setDatabaseName(databaseName);
        ncs.setFirstBlock(firstBlock);
        ncs.setCurrentStateTime(currentStateTime);
        ncs.setWorldInitTime(worldInitTime);
        ncs.setCurrentEpochSlotWeight(currentEpochSlotWeight);
        ncs.setNextEpochSlotWeight(nextEpochSlotWeight);
        ncs.setChainWeight(chainWeight);
        ncs.setSkippedState(skippedState);
        ncs.setPreviousBlockHash(previousBlockHash);
        ncs.setPreviousEpoch(previousEpoch);
        ncs.setPreviousSlot(previousSlot);
        ncs.setPreviousDatabaseName(previousDatabaseName);
        ncs.setPreviousPreviousBlockHash(previousPreviousBlockHash);
        ncs.setPreviousPreviousEpoch(previousPreviousEpoch);
        ncs.setPreviousPreviousSlot(previousPreviousSlot);
        ncs.setPreviousPreviousDatabaseName(previousPreviousDatabaseName);
        ncs.setPreviousPreviousPreviousBlockHash(previousPreviousPreviousBlockHash);
        ncs.setPreviousPreviousPreviousEpoch(previousPreviousPreviousEpoch);
        ncs.setPreviousPreviousPreviousSlot(previousPreviousPreviousSlot);
        ncs.setPreviousPreviousPreviousDatabaseName(previousPreviousPreviousDatabaseName);
        // The current distribution must not be null here, because unlike the next-epoch
        // distribution it is not checked before use.
        ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> ncesd = new ConcurrentSkipListMap<>();
        currentEpochSlotDistribution.keySet().parallelStream().forEach((String urlKey)
            -> {
            String referenceK = FileHelper.deflateInflateAddress(urlKey, deflate);
            // The slot sets are shared with the source and are not copied. If two addresses map to
            // the same converted key, the last parallel put wins.
            ncesd.put(referenceK, currentEpochSlotDistribution.get(urlKey));
        });
        ncs.setCurrentEpochSlotDistribution(ncesd);
        // The next-epoch distribution may be null, and in that case the copy leaves it null as
        // well.
        if (nextEpochSlotDistribution != null) {
            ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> nnesd = new ConcurrentSkipListMap<>();
            nextEpochSlotDistribution.keySet().parallelStream().forEach((String urlKey)
                -> {
                String referenceK = FileHelper.deflateInflateAddress(urlKey, deflate);
                nnesd.put(referenceK, nextEpochSlotDistribution.get(urlKey));
            });
            ncs.setNextEpochSlotDistribution(nnesd);
        }
        // The operational record is rebuilt per entry under its original integer key. The record
        // bean is constructed with null maps, and both maps are filled in below with converted
        // addresses.
        ConcurrentSkipListMap<Integer, MainRecordBean> referenceOperationalRecord = new ConcurrentSkipListMap<>();
        operationalRecord.keySet().parallelStream().forEach((Integer opKey)
            -> {
            MainRecordBean mainRecordBean = operationalRecord.get(opKey);
            MainRecordBean referenceMainRecordBean = new MainRecordBean(mainRecordBean.getEpoch(),
                mainRecordBean.getSlot(), mainRecordBean.getUid(), null, null);
            ConcurrentSkipListMap<String, MainRecordBeanInternal> urlMainRecords = mainRecordBean.getUrlMainRecords();
            ConcurrentSkipListMap<String, MainRecordBeanInternal> referenceUrlMainRecords = new ConcurrentSkipListMap<>();
            urlMainRecords.keySet().parallelStream().forEach((String urlMainRecordsInternalKey)
                -> {
                String referenceurlMainRecordsInternalKey = FileHelper.deflateInflateAddress(urlMainRecordsInternalKey, deflate);
                MainRecordBeanInternal mainRecordBeanInternal = urlMainRecords.get(urlMainRecordsInternalKey);
                // Both the map key and the main address stored inside the record are converted.
                // The fee, coinbase and penalty values are passed through unchanged.
                MainRecordBeanInternal referenceMainRecordBeanInternal = new MainRecordBeanInternal(FileHelper.deflateInflateAddress(mainRecordBeanInternal.getMainUrl64Addr(), deflate),
                    mainRecordBeanInternal.getHolderRedFee(), mainRecordBeanInternal.getHolderGreenFee(),
                    mainRecordBeanInternal.getNodeRedFee(), mainRecordBeanInternal.getNodeGreenFee(),
                    mainRecordBeanInternal.getHolderCoinbase(), mainRecordBeanInternal.getNodeCoinbase(),
                    mainRecordBeanInternal.getHolderRedFrozenFee(), mainRecordBeanInternal.getHolderGreenFrozenFee(),
                    mainRecordBeanInternal.getNodeRedFrozenFee(), mainRecordBeanInternal.getNodeGreenFrozenFee(),
                    mainRecordBeanInternal.getPenaltySlots());
                referenceUrlMainRecords.put(referenceurlMainRecordsInternalKey, referenceMainRecordBeanInternal);
            });
            referenceMainRecordBean.setUrlMainRecords(referenceUrlMainRecords);
            ConcurrentSkipListMap<String, OverflowBlockCounterBean> urlOverflowCounter = mainRecordBean.getUrlOverflowCounter();
            ConcurrentSkipListMap<String, OverflowBlockCounterBean> referenceUrlOverflowCounter = new ConcurrentSkipListMap<>();
            urlOverflowCounter.keySet().parallelStream().forEach((String urlOverflowCounterKey)
                -> {
                OverflowBlockCounterBean urlOverflowCounterInternal = urlOverflowCounter.get(urlOverflowCounterKey);
                String referenceUrlOverflowCounterKey = FileHelper.deflateInflateAddress(urlOverflowCounterKey, deflate);
                // The overflow and main addresses held inside each counter are converted, and the
                // delivered-block count is copied afterwards because it is not a constructor
                // argument.
                OverflowBlockCounterBean referenceUrlOverflowCounterInternal = new OverflowBlockCounterBean(FileHelper.deflateInflateAddress(urlOverflowCounterInternal.getOverflowUrl64Addr(), deflate),
                    FileHelper.deflateInflateAddress(urlOverflowCounterInternal.getMainUrl64Addr(), deflate));
                referenceUrlOverflowCounterInternal.setDeliveredBlocks(urlOverflowCounterInternal.getDeliveredBlocks());
                referenceUrlOverflowCounter.put(referenceUrlOverflowCounterKey, referenceUrlOverflowCounterInternal);
            });
            referenceMainRecordBean.setUrlOverflowCounter(referenceUrlOverflowCounter);
            referenceOperationalRecord.put(opKey, referenceMainRecordBean);
        });
        ncs.setOperationalRecord(referenceOperationalRecord);
        // The one-third record map is shared with the source rather than converted, so changes
        // made through either bean are seen by both.
        ncs.setOneThirdRecordMap(getOneThirdRecordMap());
        ConcurrentSkipListMap<String, TkmProposedKey> referenceProposedKeys = new ConcurrentSkipListMap<>();
        // When proposedKeys is null the copy receives an empty map instead of null. Proposed keys
        // keep their epoch/slot identifier as the key, and only their values are converted.
        if (proposedKeys != null) {
            proposedKeys.keySet().parallelStream().forEach((String epochSlotIdentifier)
                -> {
                TkmProposedKey proposedKey = proposedKeys.get(epochSlotIdentifier);
                if (deflate) {
                    referenceProposedKeys.put(epochSlotIdentifier, proposedKey.getDeflatedProposedKey());
                } else {
                    referenceProposedKeys.put(epochSlotIdentifier, proposedKey.getInflatedProposedKey());
                }
            });
        }
        ncs.setProposedKeys(referenceProposedKeys);
        return ncs;
    }

    /**
     * Retrieves the current map of proposed keys
     *
     * @return The current map of proposed keys
     */
    public ConcurrentSkipListMap<String, TkmProposedKey> getProposedKeys() {
        // The live map is returned, so callers that modify it change this state.
        return proposedKeys;
    }

    /**
     * Retrieves the epoch at the T-1 block
     *
     * @return The epoch at the T-1 block
     */
    public int getPreviousEpoch() {
        return previousEpoch;
    }

    /**
     * Sets the epoch at the T-1 block
     *
     * @param previousEpoch The epoch at the T-1 block
     */
    protected void setPreviousEpoch(int previousEpoch) {
        this.previousEpoch = previousEpoch;
    }

    /**
     * Retrieves the slot at the T-1 block
     *
     * @return The slot at the T-1 block
     */
    public int getPreviousSlot() {
        return previousSlot;
    }

    /**
     * Sets the slot at the T-1 block
     *
     * @param previousSlot The slot at the T-1 block
     */
    protected void setPreviousSlot(int previousSlot) {
        this.previousSlot = previousSlot;
    }

    /**
     * Retrieves the database name at the T-1 block
     *
     * @return The database name at the T-1 block
     */
    public String getPreviousDatabaseName() {
        return previousDatabaseName;
    }

    /**
     * Sets the database name at the T-1 block
     *
     * @param previousDatabaseName The database name at the T-1 block
     */
    protected void setPreviousDatabaseName(String previousDatabaseName) {
        this.previousDatabaseName = previousDatabaseName;
    }

    /**
     * Retrieves the previous blockhash, which refers to T-1 block
     *
     * @return The previous blockhash
     */
    public String getPreviousBlockHash() {
        return previousBlockHash;
    }

    /**
     * Sets the previous blockhash, which refers to T-1 block
     *
     * @param previousBLockHash The previous blockhash
     */
    protected void setPreviousBlockHash(String previousBLockHash) {
        // The parameter keeps its capitalised spelling and is stored unchanged.
        this.previousBlockHash = previousBLockHash;
    }

    /**
     * Retrieves the epoch at the T-2 block
     *
     * @return The epoch at the T-2 block
     */
    protected int getPreviousPreviousEpoch() {
        return previousPreviousEpoch;
    }

    /**
     * Sets the epoch at the T-2 block
     *
     * @param previousEpoch The epoch at the T-2 block
     */
    protected void setPreviousPreviousEpoch(int previousEpoch) {
        this.previousPreviousEpoch = previousEpoch;
    }

    /**
     * Retrieves the slot at the T-2 block
     *
     * @return The slot at the T-2 block
     */
    protected int getPreviousPreviousSlot() {
        return previousPreviousSlot;
    }

    /**
     * Sets the slot at the T-2 block
     *
     * @param previousSlot The slot at the T-2 block
     */
    protected void setPreviousPreviousSlot(int previousSlot) {
        this.previousPreviousSlot = previousSlot;
    }

    /**
     * Retrieves the database name at the T-2 block
     *
     * @return The database name at the T-2 block
     */
    protected String getPreviousPreviousDatabaseName() {
        return previousPreviousDatabaseName;
    }

    /**
     * Sets the database name at the T-2 block
     *
     * @param previousDatabaseName The database name at the T-2 block
     */
    protected void setPreviousPreviousDatabaseName(String previousDatabaseName) {
        this.previousPreviousDatabaseName = previousDatabaseName;
    }

    /**
     * Retrieves the previous blockhash, which refers to T-2 block
     *
     * @return The previous blockhash
     */
    protected String getPreviousPreviousBlockHash() {
        return previousPreviousBlockHash;
    }

    /**
     * Sets the previous blockhash, which refers to T-2 block
     *
     * @param previousBLockHash The previous blockhash
     */
    protected void setPreviousPreviousBlockHash(String previousBLockHash) {
        this.previousPreviousBlockHash = previousBLockHash;
    }

    /**
     * Retrieves the epoch at the T-3 block
     *
     * @return The epoch at the T-3 block
     */
    protected int getPreviousPreviousPreviousEpoch() {
        return previousPreviousPreviousEpoch;
    }

    /**
     * Sets the epoch at the T-3 block
     *
     * @param previousEpoch The epoch at the T-3 block
     */
    protected void setPreviousPreviousPreviousEpoch(int previousEpoch) {
        this.previousPreviousPreviousEpoch = previousEpoch;
    }

    /**
     * Retrieves the slot at the T-3 block
     *
     * @return The slot at the T-3 block
     */
    protected int getPreviousPreviousPreviousSlot() {
        return previousPreviousPreviousSlot;
    }

    /**
     * Sets the slot at the T-3 block
     *
     * @param previousSlot The slot at the T-3 block
     */
    protected void setPreviousPreviousPreviousSlot(int previousSlot) {
        this.previousPreviousPreviousSlot = previousSlot;
    }

    /**
     * Retrieves the database name at the T-3 block
     *
     * @return The database name at the T-3 block
     */
    protected String getPreviousPreviousPreviousDatabaseName() {
        return previousPreviousPreviousDatabaseName;
    }

    /**
     * Sets the database name at the T-3 block
     *
     * @param previousDatabaseName The database name at the T-3 block
     */
    protected void setPreviousPreviousPreviousDatabaseName(String previousDatabaseName) {
        this.previousPreviousPreviousDatabaseName = previousDatabaseName;
    }

    /**
     * Retrieves the previous blockhash, which refers to T-3 block
     *
     * @return The previous blockhash
     */
    protected String getPreviousPreviousPreviousBlockHash() {
        return previousPreviousPreviousBlockHash;
    }

    /**
     * Sets the previous blockhash, which refers to T-3 block
     *
     * @param previousBLockHash The previous blockhash
     */
    protected void setPreviousPreviousPreviousBlockHash(String previousBLockHash) {
        this.previousPreviousPreviousBlockHash = previousBLockHash;
    }

    /**
     * Sets the current list of proposed keys
     *
     * @param proposedKeys The current list of proposed keys
     */
    protected void setProposedKeys(ConcurrentSkipListMap<String, TkmProposedKey> proposedKeys) {
        this.proposedKeys = proposedKeys;
    }

    /**
     * Retrieves the 1/3 record map
     *
     * @return The 1/3 record map
     */
    public ConcurrentSkipListMap<Integer, OneThirdRecord> getOneThirdRecordMap() {
        return oneThirdRecordMap;
    }

    /**
     * Sets the 1/3 record map
     *
     * @param oneThirdRecordMap The 1/3 record map
     */
    public void setOneThirdRecordMap(ConcurrentSkipListMap<Integer, OneThirdRecord> oneThirdRecordMap) {
        this.oneThirdRecordMap = oneThirdRecordMap;
    }

    /**
     * Retrieves the operational counter map
     *
     * @return The operational counter map
     */
    protected ConcurrentSkipListMap<Integer, MainRecordBean> getOperationalRecord() {
        return operationalRecord;
    }

    /**
     * Sets the operational counter map
     *
     * @param operationalRecord The operational counter map
     */
    protected void setOperationalRecord(ConcurrentSkipListMap<Integer, MainRecordBean> operationalRecord) {
        this.operationalRecord = operationalRecord;
    }

    /**
     * Retrieves the weight of the chain
     *
     * @return The weight of the chain
     */
    protected BigInteger getChainWeight() {
        return chainWeight;
    }

    /**
     * Sets the weight of the chain
     *
     * @param chainWeight The weight of the chain
     */
    protected void setChainWeight(BigInteger chainWeight) {
        this.chainWeight = chainWeight;
    }

    /**
     * Sets the epoch of the block that created the state
     *
     * @param epoch The epoch of the block that created the state
     */
    protected void setEpoch(int epoch) {
        this.epoch = epoch;
    }

    /**
     * Sets the slot of the block that created the state
     *
     * @param slot The slot of the block that created the state
     */
    protected void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * Sets the hash of the block that created the state
     *
     * @param blockHash The hash of the block that created the state
     */
    protected void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    /**
     * Sets the name of the database for this block
     *
     * @param databaseName The name of the database for this block
     */
    protected void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * Sets if this is the first block of the blockchain
     *
     * @param firstBlock If this is the first block of the blockchain
     */
    protected void setFirstBlock(boolean firstBlock) {
        this.firstBlock = firstBlock;
    }

    /**
     * Sets the current state time
     *
     * @param currentStateTime The current state time
     */
    protected void setCurrentStateTime(long currentStateTime) {
        this.currentStateTime = currentStateTime;
    }

    /**
     * Sets the time at which the blockchain was created
     *
     * @param worldInitTime The time at which the blockchain was created
     */
    protected void setWorldInitTime(long worldInitTime) {
        this.worldInitTime = worldInitTime;
    }

    /**
     * Sets the weight of the current epoch
     *
     * @param currentEpochSlotWeight The weight of the current epoch
     */
    protected void setCurrentEpochSlotWeight(BigInteger currentEpochSlotWeight) {
        this.currentEpochSlotWeight = currentEpochSlotWeight;
    }

    /**
     * Sets the weight of the next epoch
     *
     * @param nextEpochSlotWeight The weight of the next epoch
     */
    protected void setNextEpochSlotWeight(BigInteger nextEpochSlotWeight) {
        this.nextEpochSlotWeight = nextEpochSlotWeight;
    }

    /**
     * Sets if this is a skipped state
     *
     * @param skippedState If this is a skipped state
     */
    protected void setSkippedState(boolean skippedState) {
        this.skippedState = skippedState;
    }

    /**
     * Sets the current epoch slot distribution
     *
     * @param currentEpochSlotDistribution The current epoch slot distribution
     */
    protected void setCurrentEpochSlotDistribution(ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> currentEpochSlotDistribution) {
        this.currentEpochSlotDistribution = currentEpochSlotDistribution;
    }

    /**
     * Retrieves the epoch of the block that created the state
     *
     * @return The epoch of the block that created the state
     */
    public int getEpoch() {
        return epoch;
    }

    /**
     * Retrieves the slot of the block that created the state
     *
     * @return The slot of the block that created the state
     */
    public int getSlot() {
        return slot;
    }

    /**
     * Retrieves the hash of the block that created the state
     *
     * @return The hash of the block that created the state
     */
    public String getBlockHash() {
        return blockHash;
    }

    /**
     * Retrieves the name of the database for this block
     *
     * @return The name of the database for this block
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * Retrieves if this is the first block of the blockchain
     *
     * @return If this is the first block of the blockchain
     */
    public boolean isFirstBlock() {
        return firstBlock;
    }

    /**
     * Retrieves the current state time
     *
     * @return The current state time
     */
    public long getCurrentStateTime() {
        return currentStateTime;
    }

    /**
     * Retrieves the time at which the blockchain was created
     *
     * @return The time at which the blockchain was created
     */
    public long getWorldInitTime() {
        return worldInitTime;
    }

    /**
     * Retrieves the weight of the current epoch
     *
     * @return The weight of the current epoch
     */
    public BigInteger getCurrentEpochSlotWeight() {
        return currentEpochSlotWeight;
    }

    /**
     * Retrieves the weight of the next epoch
     *
     * @return The weight of the next epoch
     */
    public BigInteger getNextEpochSlotWeight() {
        return nextEpochSlotWeight;
    }

    /**
     * Retrieves if this is a skipped state
     *
     * @return If this is a skipped state
     */
    public boolean isSkippedState() {
        return skippedState;
    }

    /**
     * Retrieves the current epoch slot distribution
     *
     * @return The current epoch slot distribution
     */
    public ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> getCurrentEpochSlotDistribution() {
        return currentEpochSlotDistribution;
    }

    /**
     * Retrieves the next epoch slot distribution
     *
     * @return The next epoch slot distribution
     */
    public ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> getNextEpochSlotDistribution() {
        return nextEpochSlotDistribution;
    }

    /**
     * Sets the next epoch slot distribution
     *
     * @param nextEpochSlotDistribution The next epoch slot distribution
     */
    public void setNextEpochSlotDistribution(ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> nextEpochSlotDistribution) {
        // This public setter stores the given map without copying it, and null is allowed, which
        // getDeflatedInlated handles.
        this.nextEpochSlotDistribution = nextEpochSlotDistribution;
    }

}
