/*
 * A mutable, bean-style holder of node settings with built-in defaults. It covers wallet and file
 * names, fee and resource scale factors, epoch slot sizing, per-block transaction limits, staking
 * minimums and key parameters. Several defaults are derived from earlier fields when an instance
 * is created, following Java's declaration-order field initialization. Setters only overwrite the
 * one field they name and never recompute the derived ones. Each field is public and also has a
 * get/set (or is/set) pair. TRANSACTION_VALIDITY_THRESHOLD is static and shared by every instance.
 */
package com.prinovan.takamakachain.config;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;

import java.math.BigInteger;
import java.util.Date;

/**
 * Fields are read both directly and through accessors, so a value assigned to the public field and
 * one set through its setter end up in the same place.
 */
public class ConfigBean {
    public String WALLET_NAME = "default_wallet";
    public String WALLET_EXTENSION = ".wallet";
    public String TRANSACTION_EXTENSION = ".trx";
    public String APPLICATION_ROOT_FOLDER_NAME = ".tkm-chain";
    public String ZERO_BLOCK_FILE_NUMBER = "";
    public int MEM_CACHE_TRANSACTIONS = 15000;
    public int NUMBER_OF_ZEROS = 9;
    public BigInteger FEE_SCALE_MULT = new BigInteger("5");
    public BigInteger FEE_SCALE_DIV = new BigInteger("15");
    public BigInteger DISK_SCALE = new BigInteger("100");
    public BigInteger MEM_SCALE = new BigInteger("10");
    public BigInteger CPU_SCALE = new BigInteger("1");
    /**
     * The client maximum is stored as a String and parsed into the int and BigInteger copies
     * below. A non-numeric default would throw NumberFormatException while the object is being
     * constructed.
     */
    public String TARGET_CLIENT_NUMBER_MAX = "400";
    /**
     * Parses "400" into 400 once, at construction; later changes to TARGET_CLIENT_NUMBER_MAX do
     * not reach this copy.
     */
    public int TARGET_CLIENT_NUMBER_MAX_INT = new Integer(TARGET_CLIENT_NUMBER_MAX);
    public BigInteger TARGET_CLIENT_NUMBER_MAX_BI = new BigInteger(TARGET_CLIENT_NUMBER_MAX);
    public BigInteger YEARS_MOORE_LAW = new BigInteger("10");
    public int SLOT_PER_EPOCH_INT = 24000;
    /**
     * Integer division using the two fields initialized above, so it must stay declared after
     * both. With the defaults this gives 24000 / (400 / 2) = 24000 / 200 = 120. A client maximum
     * below 2 makes the divisor zero and construction throws ArithmeticException.
     */
    public int BLOCK_PENATY_LIMIT = SLOT_PER_EPOCH_INT / (TARGET_CLIENT_NUMBER_MAX_INT / 2);
    /**
     * Builds the BigInteger from the decimal text of the int, "" + 24000 giving "24000", so both
     * representations start equal.
     */
    public BigInteger SLOT_PER_EPOCH = new BigInteger("" + SLOT_PER_EPOCH_INT);
    /**
     * Divides before doubling: 24000 / 400 = 60, then 60 * 2 = 120. This matches
     * BLOCK_PENATY_LIMIT for the defaults, but the truncation happens at a different step. With
     * 24300 slots, the line above gives 24300 / 200 = 121 while this gives 24300 / 400 * 2 = 120.
     */
    public BigInteger MAX_ALLOWED_SLOTS_PER_EPOCH = SLOT_PER_EPOCH.divide(TARGET_CLIENT_NUMBER_MAX_BI).multiply(BigInteger.ONE.add(BigInteger.ONE));
    public int TRANSACTION_LIMIT_MB_PER_BLOCK = 6;
    public int TRANSACTION_LIMIT_NUMBER_PER_BLOCK = 10000;
    public int PAYBACK_LIMIT_SIZE_MB = 2;
    public int PENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT = 2;
    /**
     * Computed once per instance by TkmTK.unitTK, so it reflects that helper's result at
     * construction time rather than at each read.
     */
    public BigInteger BLOCK_COINBASE = TkmTK.unitTK(BigInteger.ONE);
    /**
     * The product 10 * 60 * 1000 = 600000 is evaluated in int and widened to long. Being static,
     * one value serves all ConfigBean instances.
     */
    public static long TRANSACTION_VALIDITY_THRESHOLD = 10 * 60 * 1000;
    public int MINIMUM_STAKE_BET_UNIT = 200;
    /**
     * Also produced by TkmTK.unitTK, here from the int 200, and fixed at construction like
     * BLOCK_COINBASE.
     */
    public BigInteger MINIMUM_BALANCE_OVER_THE_LIMIT = TkmTK.unitTK(200);
    public String RIGGED_VRF_SEED = "Simple. I got very bored and depressed, so I went and plugged myself in to its external computer feed. I talked to the computer at great length and explained my view of the Universe to it";
    public String NODE_STATE_NAME = "node_state_default";
    public String NODE_WALLET_NAME = "node_cat_walking_on_the_keyboard_dakjhdgahfjah";
    public String TEMPORARY_NODE_WALLET = "temporary_node_wallet_";
    public int EPHEMERAL_KEYS_SIZE = 1024;
    public int LIMIT_PROPOSED_KEYS_NUMBER = 120;
    /**
     * Defaults to the Ed25519BC constant of KeyContexts.WalletCypher; any other constant of that
     * enum can be set.
     */
    public KeyContexts.WalletCypher EPHEMERAL_BLOCK_CYPHER = KeyContexts.WalletCypher.Ed25519BC;
    public int BLOCK_POOL_LIMIT = 50;
    public boolean TEST_FUNCTIONS_ENABLED = true;
    /**
     * The lowercase l suffix makes the literal a long, as the Date(long) constructor requires.
     */
    public Date SIMULATION_DATE = new Date(1573200908137l);
    public boolean REPLICA_NODE = false;

    /**
     * All defaults come from the field initializers, which run before this empty body, so a new
     * instance is fully populated.
     */
    public ConfigBean() {
    }

    public String getWALLET_NAME() {
        return WALLET_NAME;
    }

    public void setWALLET_NAME(String WALLET_NAME) {
        this.WALLET_NAME = WALLET_NAME;
    }

    public String getWALLET_EXTENSION() {
        return WALLET_EXTENSION;
    }

    public void setWALLET_EXTENSION(String WALLET_EXTENSION) {
        this.WALLET_EXTENSION = WALLET_EXTENSION;
    }

    public String getTRANSACTION_EXTENSION() {
        return TRANSACTION_EXTENSION;
    }

    public void setTRANSACTION_EXTENSION(String TRANSACTION_EXTENSION) {
        this.TRANSACTION_EXTENSION = TRANSACTION_EXTENSION;
    }

    public String getAPPLICATION_ROOT_FOLDER_NAME() {
        return APPLICATION_ROOT_FOLDER_NAME;
    }

    public void setAPPLICATION_ROOT_FOLDER_NAME(String APPLICATION_ROOT_FOLDER_NAME) {
        this.APPLICATION_ROOT_FOLDER_NAME = APPLICATION_ROOT_FOLDER_NAME;
    }

    public String getZERO_BLOCK_FILE_NUMBER() {
        return ZERO_BLOCK_FILE_NUMBER;
    }

    public void setZERO_BLOCK_FILE_NUMBER(String ZERO_BLOCK_FILE_NUMBER) {
        this.ZERO_BLOCK_FILE_NUMBER = ZERO_BLOCK_FILE_NUMBER;
    }

    public int getMEM_CACHE_TRANSACTIONS() {
        return MEM_CACHE_TRANSACTIONS;
    }

    public void setMEM_CACHE_TRANSACTIONS(int MEM_CACHE_TRANSACTIONS) {
        this.MEM_CACHE_TRANSACTIONS = MEM_CACHE_TRANSACTIONS;
    }

    public int getNUMBER_OF_ZEROS() {
        return NUMBER_OF_ZEROS;
    }

    public void setNUMBER_OF_ZEROS(int NUMBER_OF_ZEROS) {
        this.NUMBER_OF_ZEROS = NUMBER_OF_ZEROS;
    }

    public BigInteger getFEE_SCALE_MULT() {
        return FEE_SCALE_MULT;
    }

    public void setFEE_SCALE_MULT(BigInteger FEE_SCALE_MULT) {
        this.FEE_SCALE_MULT = FEE_SCALE_MULT;
    }

    public BigInteger getFEE_SCALE_DIV() {
        return FEE_SCALE_DIV;
    }

    public void setFEE_SCALE_DIV(BigInteger FEE_SCALE_DIV) {
        this.FEE_SCALE_DIV = FEE_SCALE_DIV;
    }

    public BigInteger getDISK_SCALE() {
        return DISK_SCALE;
    }

    public void setDISK_SCALE(BigInteger DISK_SCALE) {
        this.DISK_SCALE = DISK_SCALE;
    }

    public BigInteger getMEM_SCALE() {
        return MEM_SCALE;
    }

    public void setMEM_SCALE(BigInteger MEM_SCALE) {
        this.MEM_SCALE = MEM_SCALE;
    }

    public BigInteger getCPU_SCALE() {
        return CPU_SCALE;
    }

    public void setCPU_SCALE(BigInteger CPU_SCALE) {
        this.CPU_SCALE = CPU_SCALE;
    }

    public String getTARGET_CLIENT_NUMBER_MAX() {
        return TARGET_CLIENT_NUMBER_MAX;
    }

    /**
     * Replaces only the String. TARGET_CLIENT_NUMBER_MAX_INT, TARGET_CLIENT_NUMBER_MAX_BI,
     * BLOCK_PENATY_LIMIT and MAX_ALLOWED_SLOTS_PER_EPOCH keep their construction-time values
     * unless set separately.
     */
    public void setTARGET_CLIENT_NUMBER_MAX(String TARGET_CLIENT_NUMBER_MAX) {
        this.TARGET_CLIENT_NUMBER_MAX = TARGET_CLIENT_NUMBER_MAX;
    }

    public int getTARGET_CLIENT_NUMBER_MAX_INT() {
        return TARGET_CLIENT_NUMBER_MAX_INT;
    }

    /**
     * Changing this leaves the String and BigInteger forms, and the limits derived from it,
     * unchanged.
     */
    public void setTARGET_CLIENT_NUMBER_MAX_INT(int TARGET_CLIENT_NUMBER_MAX_INT) {
        this.TARGET_CLIENT_NUMBER_MAX_INT = TARGET_CLIENT_NUMBER_MAX_INT;
    }

    public BigInteger getTARGET_CLIENT_NUMBER_MAX_BI() {
        return TARGET_CLIENT_NUMBER_MAX_BI;
    }

    public void setTARGET_CLIENT_NUMBER_MAX_BI(BigInteger TARGET_CLIENT_NUMBER_MAX_BI) {
        this.TARGET_CLIENT_NUMBER_MAX_BI = TARGET_CLIENT_NUMBER_MAX_BI;
    }

    public BigInteger getYEARS_MOORE_LAW() {
        return YEARS_MOORE_LAW;
    }

    public void setYEARS_MOORE_LAW(BigInteger YEARS_MOORE_LAW) {
        this.YEARS_MOORE_LAW = YEARS_MOORE_LAW;
    }

    public int getSLOT_PER_EPOCH_INT() {
        return SLOT_PER_EPOCH_INT;
    }

    /**
     * Does not update SLOT_PER_EPOCH or the two limits computed from it. Callers that change the
     * slot count must set those as well to keep them consistent.
     */
    public void setSLOT_PER_EPOCH_INT(int SLOT_PER_EPOCH_INT) {
        this.SLOT_PER_EPOCH_INT = SLOT_PER_EPOCH_INT;
    }

    public int getBLOCK_PENATY_LIMIT() {
        return BLOCK_PENATY_LIMIT;
    }

    /**
     * Overwrites the derived value directly; nothing checks it against the slot and client counts.
     */
    public void setBLOCK_PENATY_LIMIT(int BLOCK_PENATY_LIMIT) {
        this.BLOCK_PENATY_LIMIT = BLOCK_PENATY_LIMIT;
    }

    public BigInteger getSLOT_PER_EPOCH() {
        return SLOT_PER_EPOCH;
    }

    /**
     * Replaces the BigInteger form only; SLOT_PER_EPOCH_INT can then disagree with it.
     */
    public void setSLOT_PER_EPOCH(BigInteger SLOT_PER_EPOCH) {
        this.SLOT_PER_EPOCH = SLOT_PER_EPOCH;
    }

    public BigInteger getMAX_ALLOWED_SLOTS_PER_EPOCH() {
        return MAX_ALLOWED_SLOTS_PER_EPOCH;
    }

    /**
     * Accepts any value, including one unrelated to SLOT_PER_EPOCH and
     * TARGET_CLIENT_NUMBER_MAX_BI.
     */
    public void setMAX_ALLOWED_SLOTS_PER_EPOCH(BigInteger MAX_ALLOWED_SLOTS_PER_EPOCH) {
        this.MAX_ALLOWED_SLOTS_PER_EPOCH = MAX_ALLOWED_SLOTS_PER_EPOCH;
    }

    public int getTRANSACTION_LIMIT_MB_PER_BLOCK() {
        return TRANSACTION_LIMIT_MB_PER_BLOCK;
    }

    public void setTRANSACTION_LIMIT_MB_PER_BLOCK(int TRANSACTION_LIMIT_MB_PER_BLOCK) {
        this.TRANSACTION_LIMIT_MB_PER_BLOCK = TRANSACTION_LIMIT_MB_PER_BLOCK;
    }

    public int getTRANSACTION_LIMIT_NUMBER_PER_BLOCK() {
        return TRANSACTION_LIMIT_NUMBER_PER_BLOCK;
    }

    public void setTRANSACTION_LIMIT_NUMBER_PER_BLOCK(int TRANSACTION_LIMIT_NUMBER_PER_BLOCK) {
        this.TRANSACTION_LIMIT_NUMBER_PER_BLOCK = TRANSACTION_LIMIT_NUMBER_PER_BLOCK;
    }

    public int getPAYBACK_LIMIT_SIZE_MB() {
        return PAYBACK_LIMIT_SIZE_MB;
    }

    public void setPAYBACK_LIMIT_SIZE_MB(int PAYBACK_LIMIT_SIZE_MB) {
        this.PAYBACK_LIMIT_SIZE_MB = PAYBACK_LIMIT_SIZE_MB;
    }

    public int getPENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT() {
        return PENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT;
    }

    public void setPENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT(int PENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT) {
        this.PENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT = PENALTY_BLOCKS_PER_BLOCK_OVER_THE_LIMIT;
    }

    public BigInteger getBLOCK_COINBASE() {
        return BLOCK_COINBASE;
    }

    public void setBLOCK_COINBASE(BigInteger BLOCK_COINBASE) {
        this.BLOCK_COINBASE = BLOCK_COINBASE;
    }

    /**
     * Static, like its field, so it is called on the class and returns the single shared value.
     */
    public static long getTRANSACTION_VALIDITY_THRESHOLD() {
        return TRANSACTION_VALIDITY_THRESHOLD;
    }

    /**
     * Assigns through the class name because there is no instance. The change is seen by every
     * ConfigBean at once.
     */
    public static void setTRANSACTION_VALIDITY_THRESHOLD(long TRANSACTION_VALIDITY_THRESHOLD) {
        ConfigBean.TRANSACTION_VALIDITY_THRESHOLD = TRANSACTION_VALIDITY_THRESHOLD;
    }

    public int getMINIMUM_STAKE_BET_UNIT() {
        return MINIMUM_STAKE_BET_UNIT;
    }

    public void setMINIMUM_STAKE_BET_UNIT(int MINIMUM_STAKE_BET_UNIT) {
        this.MINIMUM_STAKE_BET_UNIT = MINIMUM_STAKE_BET_UNIT;
    }

    public BigInteger getMINIMUM_BALANCE_OVER_THE_LIMIT() {
        return MINIMUM_BALANCE_OVER_THE_LIMIT;
    }

    public void setMINIMUM_BALANCE_OVER_THE_LIMIT(BigInteger MINIMUM_BALANCE_OVER_THE_LIMIT) {
        this.MINIMUM_BALANCE_OVER_THE_LIMIT = MINIMUM_BALANCE_OVER_THE_LIMIT;
    }

    public String getRIGGED_VRF_SEED() {
        return RIGGED_VRF_SEED;
    }

    public void setRIGGED_VRF_SEED(String RIGGED_VRF_SEED) {
        this.RIGGED_VRF_SEED = RIGGED_VRF_SEED;
    }

    public String getNODE_STATE_NAME() {
        return NODE_STATE_NAME;
    }

    public void setNODE_STATE_NAME(String NODE_STATE_NAME) {
        this.NODE_STATE_NAME = NODE_STATE_NAME;
    }

    public String getNODE_WALLET_NAME() {
        return NODE_WALLET_NAME;
    }

    public void setNODE_WALLET_NAME(String NODE_WALLET_NAME) {
        this.NODE_WALLET_NAME = NODE_WALLET_NAME;
    }

    public String getTEMPORARY_NODE_WALLET() {
        return TEMPORARY_NODE_WALLET;
    }

    public void setTEMPORARY_NODE_WALLET(String TEMPORARY_NODE_WALLET) {
        this.TEMPORARY_NODE_WALLET = TEMPORARY_NODE_WALLET;
    }

    public int getEPHEMERAL_KEYS_SIZE() {
        return EPHEMERAL_KEYS_SIZE;
    }

    public void setEPHEMERAL_KEYS_SIZE(int EPHEMERAL_KEYS_SIZE) {
        this.EPHEMERAL_KEYS_SIZE = EPHEMERAL_KEYS_SIZE;
    }

    public int getLIMIT_PROPOSED_KEYS_NUMBER() {
        return LIMIT_PROPOSED_KEYS_NUMBER;
    }

    public void setLIMIT_PROPOSED_KEYS_NUMBER(int LIMIT_PROPOSED_KEYS_NUMBER) {
        this.LIMIT_PROPOSED_KEYS_NUMBER = LIMIT_PROPOSED_KEYS_NUMBER;
    }

    public KeyContexts.WalletCypher getEPHEMERAL_BLOCK_CYPHER() {
        return EPHEMERAL_BLOCK_CYPHER;
    }

    public void setEPHEMERAL_BLOCK_CYPHER(KeyContexts.WalletCypher EPHEMERAL_BLOCK_CYPHER) {
        this.EPHEMERAL_BLOCK_CYPHER = EPHEMERAL_BLOCK_CYPHER;
    }

    public int getBLOCK_POOL_LIMIT() {
        return BLOCK_POOL_LIMIT;
    }

    public void setBLOCK_POOL_LIMIT(int BLOCK_POOL_LIMIT) {
        this.BLOCK_POOL_LIMIT = BLOCK_POOL_LIMIT;
    }

    public boolean isTEST_FUNCTIONS_ENABLED() {
        return TEST_FUNCTIONS_ENABLED;
    }

    public void setTEST_FUNCTIONS_ENABLED(boolean TEST_FUNCTIONS_ENABLED) {
        this.TEST_FUNCTIONS_ENABLED = TEST_FUNCTIONS_ENABLED;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this configuration too.
     */
    public Date getSIMULATION_DATE() {
        return SIMULATION_DATE;
    }

    /**
     * Keeps the passed reference as is; a null argument is stored without any check.
     */
    public void setSIMULATION_DATE(Date SIMULATION_DATE) {
        this.SIMULATION_DATE = SIMULATION_DATE;
    }

    public boolean isREPLICA_NODE() {
        return REPLICA_NODE;
    }

    public void setREPLICA_NODE(boolean REPLICA_NODE) {
        this.REPLICA_NODE = REPLICA_NODE;
    }
}
