/*
 * Holds the chain's settings as one serializable bean, with a getter and setter for each field.
 * The boolean constructor fills each field from DefaultInitParameters, FixedParameters, literals
 * written in place and the world init time that TkmCSBS holds. The empty constructor leaves
 * objects null and numbers zero for the setters to fill. equals and hashCode both cover all 24
 * fields and compare them by value. A bean can therefore serve as a hash key only while no setter
 * changes it.
 */
package com.prinovan.takamakachain.api.routes.support;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * <p>A bean with the settings of the blockchain.</p>
 */
public class BlockChainSettingsBean implements Serializable {

    /**
     * <p>Coinbase for a block.</p>
     */
    private BigInteger BLOCK_COINBASE;

    /**
     * <p>Limit for storing penalty <code>Txs</code>.</p>
     */
    private int BLOCK_PENATY_LIMIT;

    /**
     * <p>Pool limit used for constructing a block.</p>
     */
    private int BLOCK_POOL_LIMIT;

    /**
     * <p>Scale factor to CPU.</p>
     */
    private BigInteger CPU_SCALE;

    /**
     * <p>Scale factor to storage disk.</p>
     */
    private BigInteger DISK_SCALE;

    /**
     * <p>Scale factor to memory.</p>
     */
    private BigInteger MEM_SCALE;

    /**
     * <p>Maximum number of slots allowed per epoch.</p>
     *
     */
    private BigInteger MAX_ALLOWED_SLOTS_PER_EPOCH;

    /**
     * <p>Number of zeros at the beginning of a digest.</p>
     */
    private int NUMBER_OF_ZEROS;

    /**
     * <p>Slots per epoch.</p>
     *
     */
    private int SLOT_PER_EPOCH_INT;

    /**
     * <p>Limit number of proposed keys.</p>
     *
     */
    private int LIMIT_PROPOSED_KEYS_NUMBER;

    /**
     * <p>Target maximum number of clients.</p>
     *
     */
    private int TARGET_CLIENT_NUMBER_MAX_INT;

    /**
     * <p>Maximum number of MBytes for transactions in a block.</p>
     *
     */
    private int TRANSACTION_LIMIT_MB_PER_BLOCK;

    /**
     * <p>Maximum number of transactions included in a block.</p>
     *
     */
    private int TRANSACTION_LIMIT_NUMBER_PER_BLOCK;

    /**
     * <p>Threshold after which a pending TX is invalidated.</p>
     *
     */
    private long TRANSACTION_VALIDITY_THRESHOLD;

    /**
     * <p>Number of years of equivalent growth according to Moore's law.</p>
     */
    private BigInteger YEARS_MOORE_LAW;

    /**
     * <p>Character set, with its name and aliases.</p>
     *
     */
    private CharsetBean CHARSET;

    /**
     * <p>Algorithm for 160-bit hash computation.</p>
     *
     */
    private String HASH_160_ALGORITHM;

    /**
     * <p>Algorithm for 512-bit hash computation.</p>
     *
     */
    private String HASH_512_ALGORITHM;

    /**
     * <p>Algorithm for 256-bit hash computation.</p>
     *
     */
    private String HASH_256_ALGORITHM;

    /**
     * <p>Algorithm for 384-bit hash computation.</p>
     *
     */
    private String HASH_384_ALGORITHM;

    /**
     * <p>Minimal balance over the limit.</p>
     *
     */
    private BigInteger MINIMUM_BALANCE_OVER_THE_LIMIT;

    /**
     * <p>Smallest staking unit.</p>
     *
     */
    private int MINIMUM_STAKE_BET_UNIT;

    /**
     * <p>Array with the cyphers permitted for mining.</p>
     *
     */
    private KeyContexts.WalletCypher[] PERMITTED_CYPHERS_FOR_MINING;

    /**
     * <p>World's initial time.</p>
     *
     */
    private long WORLD_INIT_TIME;

    /**
     * <p>Empty constructor.</p>
     */
    public BlockChainSettingsBean() {
    }

    /**
     * <p>Constructor filling the fields with the default parameters.</p>
     *
     *
     * @param defaultInitialized Boolean. Not read; it only selects this constructor.
     *                           The world init time is gotten from {@link com.prinovan.takamakachain.state.TkmCSBS TkmCSBS}.
     *
     */
    public BlockChainSettingsBean(boolean defaultInitialized) {
        // Values that have a default in DefaultInitParameters come from there. The digest zero
        // count, slots per epoch, proposed key limit, block MB and transaction count limits, stake
        // unit and hash algorithm names are literals written in this constructor, so changing
        // those defaults means editing it here.
        this.BLOCK_COINBASE = DefaultInitParameters.BLOCK_COINBASE;
        this.BLOCK_PENATY_LIMIT = DefaultInitParameters.BLOCK_PENATY_LIMIT;
        this.BLOCK_POOL_LIMIT = DefaultInitParameters.BLOCK_POOL_LIMIT;
        this.CPU_SCALE = DefaultInitParameters.CPU_SCALE;
        this.DISK_SCALE = DefaultInitParameters.DISK_SCALE;
        this.MEM_SCALE = DefaultInitParameters.MEM_SCALE;
        this.MAX_ALLOWED_SLOTS_PER_EPOCH = DefaultInitParameters.MAX_ALLOWED_SLOTS_PER_EPOCH;
        this.NUMBER_OF_ZEROS = 9;
        this.SLOT_PER_EPOCH_INT = 24000;
        this.LIMIT_PROPOSED_KEYS_NUMBER = 100;
        this.TARGET_CLIENT_NUMBER_MAX_INT = DefaultInitParameters.TARGET_CLIENT_NUMBER_MAX_INT;
        this.TRANSACTION_LIMIT_MB_PER_BLOCK = 6;
        this.TRANSACTION_LIMIT_NUMBER_PER_BLOCK = 10000;
        this.TRANSACTION_VALIDITY_THRESHOLD = DefaultInitParameters.TRANSACTION_VALIDITY_THRESHOLD;
        this.YEARS_MOORE_LAW = DefaultInitParameters.YEARS_MOORE_LAW;
        // The charset is copied into a CharsetBean rather than stored directly: the name comes
        // from Charset.name(), and the aliases go one by one into a ConcurrentSkipListSet. That
        // set keeps them sorted in natural String order with no duplicates, so beans built from
        // the same charset hold equal alias sets whatever order aliases() yields.
        CharsetBean cb = new CharsetBean();
        cb.setName(FixedParameters.CHARSET.name());
        ConcurrentSkipListSet<String> aliases = new ConcurrentSkipListSet<>();
        FixedParameters.CHARSET.aliases().forEach(a -> {
            aliases.add(a);
        });
        cb.setAliases(aliases);
        this.CHARSET = cb;
        // The algorithm names are plain strings, and equals compares them case-sensitively, so
        // "SHA3-256" and "sha3-256" make two beans unequal.
        this.HASH_160_ALGORITHM = "RipeMD160";
        this.HASH_256_ALGORITHM = "SHA3-256";
        this.HASH_384_ALGORITHM = "SHA3-384";
        this.HASH_512_ALGORITHM = "SHA3-512";
        this.MINIMUM_BALANCE_OVER_THE_LIMIT = DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT;
        this.MINIMUM_STAKE_BET_UNIT = 200;
        // The array reference is assigned as it is, so this bean and DefaultInitParameters hold
        // the same array, and a change to its elements is seen through both.
        this.PERMITTED_CYPHERS_FOR_MINING = DefaultInitParameters.PERMITTED_CYPHERS_FOR_MINING;
        // Read once and last, at construction time. Two beans built at different moments match
        // only if the time TkmCSBS holds did not change in between.
        this.WORLD_INIT_TIME = TkmCSBS.i().getWorldInitTime();
    }

    public long getWORLD_INIT_TIME() {
        return WORLD_INIT_TIME;
    }

    public void setWORLD_INIT_TIME(long WORLD_INIT_TIME) {
        this.WORLD_INIT_TIME = WORLD_INIT_TIME;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this bean's equals
     * and hashCode results.
     */
    public KeyContexts.WalletCypher[] getPERMITTED_CYPHERS_FOR_MINING() {
        return PERMITTED_CYPHERS_FOR_MINING;
    }

    /**
     * Stores the given reference without copying; null is accepted and hashes to 0 through
     * Arrays.deepHashCode.
     */
    public void setPERMITTED_CYPHERS_FOR_MINING(KeyContexts.WalletCypher[] PERMITTED_CYPHERS_FOR_MINING) {
        this.PERMITTED_CYPHERS_FOR_MINING = PERMITTED_CYPHERS_FOR_MINING;
    }

    public BigInteger getBLOCK_COINBASE() {
        return BLOCK_COINBASE;
    }

    /**
     * Like every setter here, this stores the value as given, with no range or null check. Null
     * object fields are tolerated by equals and hashCode because they go through the Objects and
     * Arrays helpers.
     */
    public void setBLOCK_COINBASE(BigInteger BLOCK_COINBASE) {
        this.BLOCK_COINBASE = BLOCK_COINBASE;
    }

    public int getBLOCK_PENATY_LIMIT() {
        return BLOCK_PENATY_LIMIT;
    }

    public void setBLOCK_PENATY_LIMIT(int BLOCK_PENATY_LIMIT) {
        this.BLOCK_PENATY_LIMIT = BLOCK_PENATY_LIMIT;
    }

    public int getBLOCK_POOL_LIMIT() {
        return BLOCK_POOL_LIMIT;
    }

    public void setBLOCK_POOL_LIMIT(int BLOCK_POOL_LIMIT) {
        this.BLOCK_POOL_LIMIT = BLOCK_POOL_LIMIT;
    }

    public BigInteger getCPU_SCALE() {
        return CPU_SCALE;
    }

    public void setCPU_SCALE(BigInteger CPU_SCALE) {
        this.CPU_SCALE = CPU_SCALE;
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

    public BigInteger getMAX_ALLOWED_SLOTS_PER_EPOCH() {
        return MAX_ALLOWED_SLOTS_PER_EPOCH;
    }

    public void setMAX_ALLOWED_SLOTS_PER_EPOCH(BigInteger MAX_ALLOWED_SLOTS_PER_EPOCH) {
        this.MAX_ALLOWED_SLOTS_PER_EPOCH = MAX_ALLOWED_SLOTS_PER_EPOCH;
    }

    public int getNUMBER_OF_ZEROS() {
        return NUMBER_OF_ZEROS;
    }

    public void setNUMBER_OF_ZEROS(int NUMBER_OF_ZEROS) {
        this.NUMBER_OF_ZEROS = NUMBER_OF_ZEROS;
    }

    public int getSLOT_PER_EPOCH_INT() {
        return SLOT_PER_EPOCH_INT;
    }

    public void setSLOT_PER_EPOCH_INT(int SLOT_PER_EPOCH_INT) {
        this.SLOT_PER_EPOCH_INT = SLOT_PER_EPOCH_INT;
    }

    public int getLIMIT_PROPOSED_KEYS_NUMBER() {
        return LIMIT_PROPOSED_KEYS_NUMBER;
    }

    public void setLIMIT_PROPOSED_KEYS_NUMBER(int LIMIT_PROPOSED_KEYS_NUMBER) {
        this.LIMIT_PROPOSED_KEYS_NUMBER = LIMIT_PROPOSED_KEYS_NUMBER;
    }

    public int getTARGET_CLIENT_NUMBER_MAX_INT() {
        return TARGET_CLIENT_NUMBER_MAX_INT;
    }

    public void setTARGET_CLIENT_NUMBER_MAX_INT(int TARGET_CLIENT_NUMBER_MAX_INT) {
        this.TARGET_CLIENT_NUMBER_MAX_INT = TARGET_CLIENT_NUMBER_MAX_INT;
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

    public long getTRANSACTION_VALIDITY_THRESHOLD() {
        return TRANSACTION_VALIDITY_THRESHOLD;
    }

    public void setTRANSACTION_VALIDITY_THRESHOLD(long TRANSACTION_VALIDITY_THRESHOLD) {
        this.TRANSACTION_VALIDITY_THRESHOLD = TRANSACTION_VALIDITY_THRESHOLD;
    }

    public BigInteger getYEARS_MOORE_LAW() {
        return YEARS_MOORE_LAW;
    }

    public void setYEARS_MOORE_LAW(BigInteger YEARS_MOORE_LAW) {
        this.YEARS_MOORE_LAW = YEARS_MOORE_LAW;
    }

    public CharsetBean getCHARSET() {
        return CHARSET;
    }

    /**
     * The CharsetBean is kept by reference, so later changes to its name or alias set also change
     * this bean's equality and hash.
     */
    public void setCHARSET(CharsetBean CHARSET) {
        this.CHARSET = CHARSET;
    }

    public String getHASH_160_ALGORITHM() {
        return HASH_160_ALGORITHM;
    }

    public void setHASH_160_ALGORITHM(String HASH_160_ALGORITHM) {
        this.HASH_160_ALGORITHM = HASH_160_ALGORITHM;
    }

    public String getHASH_512_ALGORITHM() {
        return HASH_512_ALGORITHM;
    }

    public void setHASH_512_ALGORITHM(String HASH_512_ALGORITHM) {
        this.HASH_512_ALGORITHM = HASH_512_ALGORITHM;
    }

    public String getHASH_256_ALGORITHM() {
        return HASH_256_ALGORITHM;
    }

    public void setHASH_256_ALGORITHM(String HASH_256_ALGORITHM) {
        this.HASH_256_ALGORITHM = HASH_256_ALGORITHM;
    }

    public String getHASH_384_ALGORITHM() {
        return HASH_384_ALGORITHM;
    }

    public void setHASH_384_ALGORITHM(String HASH_384_ALGORITHM) {
        this.HASH_384_ALGORITHM = HASH_384_ALGORITHM;
    }

    public BigInteger getMINIMUM_BALANCE_OVER_THE_LIMIT() {
        return MINIMUM_BALANCE_OVER_THE_LIMIT;
    }

    public void setMINIMUM_BALANCE_OVER_THE_LIMIT(BigInteger MINIMUM_BALANCE_OVER_THE_LIMIT) {
        this.MINIMUM_BALANCE_OVER_THE_LIMIT = MINIMUM_BALANCE_OVER_THE_LIMIT;
    }

    public int getMINIMUM_STAKE_BET_UNIT() {
        return MINIMUM_STAKE_BET_UNIT;
    }

    public void setMINIMUM_STAKE_BET_UNIT(int MINIMUM_STAKE_BET_UNIT) {
        this.MINIMUM_STAKE_BET_UNIT = MINIMUM_STAKE_BET_UNIT;
    }

    @Override
    public int hashCode() {
        // Starts at 7, then for each field in declaration order multiplies by 71 and adds that
        // field's hash, letting int overflow wrap. Example: with BLOCK_COINBASE null and
        // BLOCK_PENATY_LIMIT 3, the first two steps give 71*7+0 = 497 and 71*497+3 = 35290.
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.BLOCK_COINBASE);
        hash = 71 * hash + this.BLOCK_PENATY_LIMIT;
        hash = 71 * hash + this.BLOCK_POOL_LIMIT;
        hash = 71 * hash + Objects.hashCode(this.CPU_SCALE);
        hash = 71 * hash + Objects.hashCode(this.DISK_SCALE);
        hash = 71 * hash + Objects.hashCode(this.MEM_SCALE);
        hash = 71 * hash + Objects.hashCode(this.MAX_ALLOWED_SLOTS_PER_EPOCH);
        hash = 71 * hash + this.NUMBER_OF_ZEROS;
        hash = 71 * hash + this.SLOT_PER_EPOCH_INT;
        hash = 71 * hash + this.LIMIT_PROPOSED_KEYS_NUMBER;
        hash = 71 * hash + this.TARGET_CLIENT_NUMBER_MAX_INT;
        hash = 71 * hash + this.TRANSACTION_LIMIT_MB_PER_BLOCK;
        hash = 71 * hash + this.TRANSACTION_LIMIT_NUMBER_PER_BLOCK;
        // A long is folded to an int by XORing its high 32 bits onto its low 32 bits, the same
        // result as Long.hashCode. For example, 4294967301 (high word 1, low word 5) folds to 5
        // XOR 1 = 4.
        hash = 71 * hash + (int) (this.TRANSACTION_VALIDITY_THRESHOLD ^ (this.TRANSACTION_VALIDITY_THRESHOLD >>> 32));
        hash = 71 * hash + Objects.hashCode(this.YEARS_MOORE_LAW);
        // Delegates to CharsetBean.hashCode, which hashes the name and the alias set contents,
        // matching how equals compares CHARSET.
        hash = 71 * hash + Objects.hashCode(this.CHARSET);
        hash = 71 * hash + Objects.hashCode(this.HASH_160_ALGORITHM);
        hash = 71 * hash + Objects.hashCode(this.HASH_512_ALGORITHM);
        hash = 71 * hash + Objects.hashCode(this.HASH_256_ALGORITHM);
        hash = 71 * hash + Objects.hashCode(this.HASH_384_ALGORITHM);
        hash = 71 * hash + Objects.hashCode(this.MINIMUM_BALANCE_OVER_THE_LIMIT);
        hash = 71 * hash + this.MINIMUM_STAKE_BET_UNIT;
        // Hashes the array by its elements in order, so two distinct arrays with the same cyphers
        // in the same order give the same value, as the deepEquals check in equals requires.
        hash = 71 * hash + Arrays.deepHashCode(this.PERMITTED_CYPHERS_FOR_MINING);
        hash = 71 * hash + (int) (this.WORLD_INIT_TIME ^ (this.WORLD_INIT_TIME >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The getClass comparison means an instance of a subclass never equals a plain
        // BlockChainSettingsBean, which keeps the relation symmetric.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BlockChainSettingsBean other = (BlockChainSettingsBean) obj;
        // Primitive fields are compared first with !=, then object fields through Objects.equals,
        // which treats two nulls as equal and a single null as unequal. BigInteger compares
        // numeric value, so two separately built values of 10 match.
        if (this.BLOCK_PENATY_LIMIT != other.BLOCK_PENATY_LIMIT) {
            return false;
        }
        if (this.BLOCK_POOL_LIMIT != other.BLOCK_POOL_LIMIT) {
            return false;
        }
        if (this.NUMBER_OF_ZEROS != other.NUMBER_OF_ZEROS) {
            return false;
        }
        if (this.SLOT_PER_EPOCH_INT != other.SLOT_PER_EPOCH_INT) {
            return false;
        }
        if (this.LIMIT_PROPOSED_KEYS_NUMBER != other.LIMIT_PROPOSED_KEYS_NUMBER) {
            return false;
        }
        if (this.TARGET_CLIENT_NUMBER_MAX_INT != other.TARGET_CLIENT_NUMBER_MAX_INT) {
            return false;
        }
        if (this.TRANSACTION_LIMIT_MB_PER_BLOCK != other.TRANSACTION_LIMIT_MB_PER_BLOCK) {
            return false;
        }
        if (this.TRANSACTION_LIMIT_NUMBER_PER_BLOCK != other.TRANSACTION_LIMIT_NUMBER_PER_BLOCK) {
            return false;
        }
        if (this.TRANSACTION_VALIDITY_THRESHOLD != other.TRANSACTION_VALIDITY_THRESHOLD) {
            return false;
        }
        if (this.MINIMUM_STAKE_BET_UNIT != other.MINIMUM_STAKE_BET_UNIT) {
            return false;
        }
        // WORLD_INIT_TIME takes part as well, so two beans from the boolean constructor are equal
        // only when TkmCSBS gave both the same time.
        if (this.WORLD_INIT_TIME != other.WORLD_INIT_TIME) {
            return false;
        }
        if (!Objects.equals(this.HASH_160_ALGORITHM, other.HASH_160_ALGORITHM)) {
            return false;
        }
        if (!Objects.equals(this.HASH_512_ALGORITHM, other.HASH_512_ALGORITHM)) {
            return false;
        }
        if (!Objects.equals(this.HASH_256_ALGORITHM, other.HASH_256_ALGORITHM)) {
            return false;
        }
        if (!Objects.equals(this.HASH_384_ALGORITHM, other.HASH_384_ALGORITHM)) {
            return false;
        }
        if (!Objects.equals(this.BLOCK_COINBASE, other.BLOCK_COINBASE)) {
            return false;
        }
        if (!Objects.equals(this.CPU_SCALE, other.CPU_SCALE)) {
            return false;
        }
        if (!Objects.equals(this.DISK_SCALE, other.DISK_SCALE)) {
            return false;
        }
        if (!Objects.equals(this.MEM_SCALE, other.MEM_SCALE)) {
            return false;
        }
        if (!Objects.equals(this.MAX_ALLOWED_SLOTS_PER_EPOCH, other.MAX_ALLOWED_SLOTS_PER_EPOCH)) {
            return false;
        }
        if (!Objects.equals(this.YEARS_MOORE_LAW, other.YEARS_MOORE_LAW)) {
            return false;
        }
        // CHARSET equality goes to CharsetBean.equals, so two distinct CharsetBean objects with
        // the same name and alias contents count as equal.
        if (!Objects.equals(this.CHARSET, other.CHARSET)) {
            return false;
        }
        if (!Objects.equals(this.MINIMUM_BALANCE_OVER_THE_LIMIT, other.MINIMUM_BALANCE_OVER_THE_LIMIT)) {
            return false;
        }
        // Arrays are compared by content and order, not by reference. Two null arrays are equal,
        // but a null array and an empty array are not.
        if (!Arrays.deepEquals(this.PERMITTED_CYPHERS_FOR_MINING, other.PERMITTED_CYPHERS_FOR_MINING)) {
            return false;
        }
        return true;
    }

}
