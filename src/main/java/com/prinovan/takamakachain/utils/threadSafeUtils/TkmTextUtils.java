/*
 * Serializes the node's beans and concurrent collections to JSON and back with Gson, and renders
 * blocks, transactions and key-writer state as tab-separated text for logs. Every converter builds
 * a fresh Gson inside the call, so the class keeps no mutable state. The static Type fields are
 * built once and give Gson the full generic shape of each collection. A second group turns text
 * and bytes into numeric sorting strings and hashes, builds and parses block ids of the form
 * E<epoch>S<slot>, and formats token amounts. The readers that parse and then validate
 * (transactions, internal transactions, blocks) feed identifyTransaction and the block printer,
 * which try a block first and fall back to an internal transaction.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prinovan.takamaka.replica.data.TransactionCacheBean;
import com.prinovan.takamakachain.api.data.MainStatsBean;
import com.prinovan.takamakachain.api.data.NodeDataBean;
import com.prinovan.takamakachain.api.data.StakeDataBean;
import com.prinovan.takamakachain.api.routes.support.BlockChainSettingsBean;
import com.prinovan.takamakachain.api.routes.support.CashbackAddressBean;
import com.prinovan.takamakachain.api.routes.support.CashbackSettingsBean;
import com.prinovan.takamakachain.api.routes.support.MainAliasBean;
import com.prinovan.takamakachain.block.BlockUtils;
import com.prinovan.takamakachain.block.BlockValidityBean;
import com.prinovan.takamakachain.block.InternalBlockBean;
import com.prinovan.takamakachain.block.NodeStateBean;
import com.prinovan.takamakachain.block.PrivateBlockTxBean;
import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.block.TkmRewardBean;
import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.db.embedded.balance.BalanceBean;
import com.prinovan.takamakachain.db.embedded.node.NodeManagerBean;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashCompositionException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.InclusionHashCreationException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.NullInternalTransactionBeanException;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.smartContracts.TransactionReferenceBean;
import com.prinovan.takamakachain.state.ChainStateBean;
import com.prinovan.takamakachain.state.MainRecordBean;
import com.prinovan.takamakachain.state.OneThirdRecord;
import com.prinovan.takamakachain.transactions.IncludedTransactionBean;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.StakeBean;
import com.prinovan.takamakachain.transactions.StakeUndoBean;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.transactions.TransactionQueryBean;
import com.prinovan.takamakachain.transactions.TransactionUtils;
import com.prinovan.takamakachain.transactions.fee.FeeBean;
import com.prinovan.takamakachain.transactions.messages.CoinbaseMessageBean;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileBean;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByTargetBean;
import com.prinovan.takamakachain.utils.acceptedBet.HolderStakesByTargetBean;
import com.prinovan.takamakachain.utils.chainInfo.BlocksBean;
import com.prinovan.takamakachain.utils.directConnect.LRBean;
import com.prinovan.takamakachain.utils.networking.BookmarkBean;
import com.prinovan.takamakachain.utils.networking.RequestBookmarkBean;
import com.prinovan.takamakachain.utils.networking.RequestPaymentBean;
import com.prinovan.takamakachain.utils.networking.ResponseBookmarkBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.ApiBalanceBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.ComboItemSettingsBookmarkUrl;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FavouriteToBookmark;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.TransactionHistoryBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.UserWalletBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.VersionBean;
import com.prinovan.takamakachain.utils.vrf.NodeStakeBean;
import com.prinovan.takamakachain.utils.vrf.tree.VrfInterval;
import com.prinovan.takamakachain.wallet.TransactionBox;
import com.prinovan.takamakachain.wallet.beans.EncKeyBean;
import com.prinovan.takamakachain.wallet.beans.KeyBean;
import com.prinovan.takamakachain.wallet.beans.PublicKeyBean;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Static helper class: every method is static and none of them creates an instance of it.
 */
public class TkmTextUtils {

    /**
     * A Class literal cannot carry type arguments, so each collection converter passes one of
     * these captured Types. With it, Gson builds the declared concurrent collection and turns
     * every value into the named bean instead of a generic map. A collection must be written and
     * read with the same Type, or its values come back in a different shape.
     */
    private static final Type typeSkipListBalanceBean = new TypeToken<ConcurrentSkipListMap<String, BalanceBean>>() {
    }.getType();

    private static final Type typeSkipListNodeManagerBean = new TypeToken<ConcurrentSkipListMap<String, NodeManagerBean>>() {
    }.getType();

    private static final Type typeSkipListStakeUndoBean = new TypeToken<ConcurrentSkipListMap<String, StakeUndoBean>>() {
    }.getType();

    private static final Type typeSkipListSetStakeUndoBean = new TypeToken<ConcurrentSkipListSet<StakeUndoBean>>() {
    }.getType();

    private static final Type typeSkipListStakeBean = new TypeToken<ConcurrentSkipListMap<String, StakeBean>>() {
    }.getType();

    private static final Type typeSkipListSetStakeBean = new TypeToken<ConcurrentSkipListSet<StakeBean>>() {
    }.getType();

    private static final Type typeSkipListSetStakeDataBean = new TypeToken<ConcurrentSkipListSet<StakeDataBean>>() {
    }.getType();

    /**
     * Describes the same String-to-String skip-list map as typeSkipListStringToStringMap. Gson
     * treats the two as interchangeable; they differ only in which pair of helpers uses them.
     */
    private static final Type typeSkipListOverTheLimit = new TypeToken<ConcurrentSkipListMap<String, String>>() {
    }.getType();

    /**
     * Gson writes map keys as JSON object names. Reading through this Type turns names such as "3"
     * back into Integer keys.
     */
    private static final Type typeSkipListVrfDump = new TypeToken<ConcurrentSkipListMap<Integer, String>>() {
    }.getType();

    private static final Type typeSkipListVrfIntervalDump = new TypeToken<ConcurrentSkipListSet<VrfInterval>>() {
    }.getType();

    private static final Type typeSkipListMainStats = new TypeToken<ConcurrentSkipListSet<MainStatsBean>>() {
    }.getType();

    private static final Type typeSkipListStringToStringMap = new TypeToken<ConcurrentSkipListMap<String, String>>() {
    }.getType();

    private static final Type typeSkipListAcceptedBetByHolder = new TypeToken<ConcurrentSkipListMap<String, AcceptedBetByHolderBean>>() {
    }.getType();

    private static final Type typeSkipListSetAcceptedBetByHolder = new TypeToken<ConcurrentSkipListSet<AcceptedBetByHolderBean>>() {
    }.getType();

    private static final Type typeSkipListAcceptedBetByTarget = new TypeToken<ConcurrentSkipListMap<String, AcceptedBetByTargetBean>>() {
    }.getType();

    /**
     * Integer-keyed like the VRF dump, so after reading the skip list orders keys by number: 2
     * sorts before 10, where a String key would put "10" first.
     */
    private static final Type typeSkipListMainRecordBean = new TypeToken<ConcurrentSkipListMap<Integer, MainRecordBean>>() {
    }.getType();
    
    private static final Type typeSkipListOneThirdRecordBean = new TypeToken<ConcurrentSkipListMap<Integer, OneThirdRecord>>() {
    }.getType();
    

    private static final Type typeSkipListTkmProposedKey = new TypeToken<ConcurrentSkipListMap<String, TkmProposedKey>>() {
    }.getType();

    private static final Type typeSkipListHolderStakesByTargetBean = new TypeToken<ConcurrentSkipListMap<String, HolderStakesByTargetBean>>() {
    }.getType();

    //address -> set of integers
    private static final Type typeSkipListVrfDistributionBean = new TypeToken<ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>>>() {
    }.getType();

    /**
     * A plain ArrayList Type. Unlike the skip-list Types, it keeps the written order and keeps
     * duplicates.
     */
    private static final Type typeListTransactionBean = new TypeToken<ArrayList<TransactionBean>>() {
    }.getType();

    //Address -> NodeStakeBean
    private static final Type typeListNodeStakeBean = new TypeToken<ConcurrentSkipListMap<String, NodeStakeBean>>() {
    }.getType();

    //sorted set of node data
    private static final Type typeListNodeDataBean = new TypeToken<ConcurrentSkipListSet<NodeDataBean>>() {
    }.getType();

    private static final Type typeSkipListBlocksBean = new TypeToken<ConcurrentSkipListMap<String, BlocksBean>>() {
    }.getType();

    private static final Type typeSkipListTransactionReferenceBean = new TypeToken<ConcurrentSkipListMap<String, TransactionReferenceBean>>() {
    }.getType();

    private static final Type typeSkipListComboItemSettingsBookmarkUrlItemsBean = new TypeToken<ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl>>() {
    }.getType();

    private static final Type typeSkipListFavouriteToBookmarkBean = new TypeToken<ConcurrentSkipListMap<String, FavouriteToBookmark>>() {
    }.getType();

    /**
     * Reading through this Type adds array elements in JSON order, so the queue head is the first
     * element of the array.
     */
    private static final Type typeQueueTransactionHistoryBean = new TypeToken<ConcurrentLinkedQueue<TransactionHistoryBean>>() {
    }.getType();

    private static final Type typeSkipListDumpTransactionsBean = new TypeToken<ConcurrentSkipListMap<String, PrivateBlockTxBean>>() {
    }.getType();

    private static final Type typeSkipListMainAliasBean = new TypeToken<ConcurrentSkipListMap<String, MainAliasBean>>() {
    }.getType();

    /**
     * Pretty printing spreads the JSON over indented lines. The reader below uses a default Gson,
     * which accepts this layout as well as compact JSON because whitespace is ignored.
     */
    public static String toJsonQueueTransactionHistoryBean(ConcurrentLinkedQueue<TransactionHistoryBean> thbq) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(thbq, typeQueueTransactionHistoryBean);
    }

    /**
     * Fields absent from the JSON are not set by Gson. The literal JSON null gives a null queue
     * rather than an empty one.
     */
    public static ConcurrentLinkedQueue<TransactionHistoryBean> getQueueTransactionHistoryBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeQueueTransactionHistoryBean);
    }

    /**
     * True for null, for the empty string and for whitespace-only text such as "  \t". The null
     * test comes first so that none of the later calls runs on null. StringUtils.isBlank and
     * String.isBlank also treat Unicode whitespace that trim() keeps as blank.
     */
    public static boolean isNullOrBlank(String text) {
        return text == null || "".equals(text.trim()) || StringUtils.isBlank(text) || text.isBlank() || text.isEmpty();
    }


    /**
     * Converts a {@link TransactionBean} to his JSON string representation.
     *
     * @param tb {@link TransactionBean}
     * @return a JSON string representation of the {@link TransactionBean}
     */
    public static String toJson(TransactionBean tb) {
        // Compact output. Gson skips null fields by default, so unset values are missing from the
        // JSON rather than written as null.
        Gson gson = new Gson();
        return gson.toJson(tb, TransactionBean.class);
    }

    /**
     * Compact form. getLRBeanFromJson is its matching reader.
     */
    public static String toJson(LRBean rlb) {
        Gson gson = new Gson();
        return gson.toJson(rlb, LRBean.class);
    }

    /**
     * The parsed LRBean is not validated. Fields missing from the JSON are left as the bean's
     * construction leaves them.
     */
    public static LRBean getLRBeanFromJson(String js) {
        Gson gson = new Gson();
        return gson.fromJson(js, LRBean.class);
    }

    /**
     * Pretty-printed like the other settings and wallet beans in this class. The matching reader
     * uses a default Gson, which reads either layout.
     */
    public static String toJson(CashbackSettingsBean cashSettingsBean) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(cashSettingsBean, CashbackSettingsBean.class);
    }

    /**
     * Parsed without any check, so a settings file with missing fields yields a bean in which
     * those fields are unset.
     */
    public static CashbackSettingsBean getCashbackSettingsBeanFromJson(String js) {
        Gson gson = new Gson();
        return gson.fromJson(js, CashbackSettingsBean.class);
    }

    /**
     * Pretty-printed. getCashbackAddressBeanFromJson reads it back.
     */
    public static String toJson(CashbackAddressBean cashbackAddressBean) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(cashbackAddressBean, CashbackAddressBean.class);
    }

    public static CashbackAddressBean getCashbackAddressBeanFromJson(String js) {
        Gson gson = new Gson();
        return gson.fromJson(js, CashbackAddressBean.class);
    }

    /**
     * Pretty-printed. getBlockChainSettingsBeanFromJson further down is its reader.
     */
    public static String toJson(BlockChainSettingsBean bcsb) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(bcsb, BlockChainSettingsBean.class);
    }

    /**
     * A TransactionBox is written compact. No reader for it is declared in this class.
     */
    public static String toJson(TransactionBox tbox) {
        Gson gson = new Gson();
        return gson.toJson(tbox, TransactionBox.class);
    }

    public static String toJson(TransactionCacheBean tcb) {
        Gson gson = new Gson();
        return gson.toJson(tcb, TransactionCacheBean.class);
    }

    /**
     * A BigInteger becomes a bare JSON number, for example 1000 becomes 1000.
     * getBigIntegerFromJson reads it back at full precision because Gson maps the number straight
     * to BigInteger.
     */
    public static String toJson(BigInteger number) {
        Gson gson = new Gson();
        return gson.toJson(number, BigInteger.class);
    }

    /**
     * Pretty-printed. getUserWalletBeanFromJson reads it back.
     */
    public static String toJson(UserWalletBean uwb) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(uwb, UserWalletBean.class);
    }

    /**
     * Pretty-printed. getApiBalanceBeanFromJson reads it back.
     */
    public static String toJson(ApiBalanceBean abb) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(abb, ApiBalanceBean.class);
    }

    public static String toJson(VersionBean vb) {
        Gson gson = new Gson();
        return gson.toJson(vb, VersionBean.class);
    }

    public static VersionBean getVersionBeanFromJson(String js) {
        Gson gson = new Gson();
        return gson.fromJson(js, VersionBean.class);
    }

    public static String toJson(BalanceBean bb) {
        Gson gson = new Gson();
        return gson.toJson(bb, BalanceBean.class);
    }

    /**
     * Accepts a JSON number or a numeric string such as "1000". Text that is not an integer makes
     * Gson throw, and that exception is not caught here.
     */
    public static BigInteger getBigIntegerFromJson(String js) {
        Gson gson = new Gson();
        return gson.fromJson(js, BigInteger.class);
    }

    public static ApiBalanceBean getApiBalanceBeanFromJson(String js) {
        Gson gson = new Gson();
        return gson.fromJson(js, ApiBalanceBean.class);
    }

    /**
     * Converts str to a {@link TransactionBean}.
     *
     * @param transactionBeanJson the <b>JSON String</b> that will be converted to {@link TransactionBean}
     * @return the {@link TransactionBean}, <b>null</b> if its syntax is not valid
     */
    public static TransactionBean transactionBeanFromJson(String transactionBeanJson) {
        Gson gson = new Gson();
        TransactionBean result = new TransactionBean();
        // Malformed JSON makes Gson throw a JsonSyntaxException, which is not caught here. In that
        // case the caller gets an exception, not null.
        result = gson.fromJson(transactionBeanJson, TransactionBean.class);
        // The only test is syntactic validity as judged by TransactionUtils. A bean that fails it
        // is dropped, so callers must check for null.
        if (TransactionUtils.isTransactionBeanValid(result).isValidSyntax()) {
            return result;
        }
        return null;
    }

    /**
     * Compact form. internalTransactionBeanFromJson is the validating reader for it.
     */
    public static String toJson(InternalTransactionBean itb) {
        Gson gson = new Gson();
        return gson.toJson(itb, InternalTransactionBean.class);
    }

    /**
     * Single proposed key, compact. toJsonTkmProposedKeyList handles a whole keyed map.
     */
    public static String toJson(TkmProposedKey tpk) {
        Gson gson = new Gson();
        return gson.toJson(tpk, TkmProposedKey.class);
    }

    /**
     * Pretty-printed. getFeeBeanFromJson reads it back without validation.
     */
    public static String toJson(FeeBean fee) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(fee, FeeBean.class);
    }

    public static TkmProposedKey getTkmProposedKeyFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, TkmProposedKey.class);
    }

    /**
     * Converts an {@link ConcurrentSkipListMap}(String,TkmProposedKey) to his JSON string
     * representation.
     *
     * @param listMapTkmProposedKey {@link ConcurrentSkipListMap}(String,TkmProposedKey) to convert
     * @return a JSON string representation of the {@link ConcurrentSkipListMap}(String,TkmProposedKey)
     */
    public static String toJsonTkmProposedKeyList(ConcurrentSkipListMap<String, TkmProposedKey> listMapTkmProposedKey) {
        // The skip list iterates keys in ascending order, so the JSON object lists them sorted: a
        // map built by putting "b" and then "a" is written with "a" first.
        Gson gson = new Gson();
        return gson.toJson(listMapTkmProposedKey, typeSkipListTkmProposedKey);
    }

    /**
     * Key order in the text does not matter, because the skip list sorts keys again while Gson
     * inserts them. JSON with a repeated key makes Gson throw.
     */
    public static ConcurrentSkipListMap<String, TkmProposedKey> getListMapTkmProposedKeyFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListTkmProposedKey);
    }


    /**
     * Pretty-printed dump of private-block transactions, keyed by String.
     * getListDumpTransactionsFromJson reads it.
     */
    public static String toJsonDumpTransactionsList(ConcurrentSkipListMap<String, PrivateBlockTxBean> listMapPrivateBlockTxBean) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(listMapPrivateBlockTxBean, typeSkipListDumpTransactionsBean);
    }

    public static ConcurrentSkipListMap<String, PrivateBlockTxBean> getListDumpTransactionsFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListDumpTransactionsBean);
    }

    /**
     * Pretty-printed alias map. getListMainAliasFromJson reads it back through the same Type.
     */
    public static String toJsonMainAliasList(ConcurrentSkipListMap<String, MainAliasBean> listMapMainAliasBean) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(listMapMainAliasBean, typeSkipListMainAliasBean);
    }

    public static ConcurrentSkipListMap<String, MainAliasBean> getListMainAliasFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListMainAliasBean);
    }


    /**
     * Converts an {@link ArrayList}(TransactionBean) to his JSON string representation.
     *
     * @param listTB {@link ArrayList}(TransactionBean) to convert
     * @return a JSON string representation of the {@link ArrayList}TransactionBean
     */
    public static String toJsonTransactionBeanList(ArrayList<TransactionBean> listTB) {
        Gson gson = new Gson();
        return gson.toJson(listTB, typeListTransactionBean);
    }

    /**
     * Reads a JSON array of transactions. Unlike transactionBeanFromJson, none of the elements is
     * syntax-checked.
     */
    public static ArrayList<TransactionBean> getTransactionBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeListTransactionBean);
    }

    /**
     * Plain parse with no syntax check. Use transactionBeanFromJson when an invalid bean must come
     * back as null.
     */
    public static TransactionBean getSingleTransactionBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, TransactionBean.class);
    }


    /**
     * Compact single bean. toJsonHolderStakesByTargetBeanList handles a whole map.
     */
    public static String toJson(HolderStakesByTargetBean hsbt) {
        Gson gson = new Gson();
        return gson.toJson(hsbt, HolderStakesByTargetBean.class);
    }

    /**
     * Pretty-printed payment request. getRequestPaymentBeanJson reads it back.
     */
    public static String toJson(RequestPaymentBean rpb) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(rpb, RequestPaymentBean.class);
    }

    public static String toJson(FileBean fb) {
        Gson gson = new Gson();
        return gson.toJson(fb, FileBean.class);
    }

    public static UserWalletBean getUserWalletBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, UserWalletBean.class);
    }

    public static FileBean getFileBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, FileBean.class);
    }


    /**
     * Java picks this overload by the argument's static type. Overloads whose parameters differ
     * only in type arguments would clash after erasure, which is why the other map converters have
     * their own method names.
     */
    public static String toJson(ConcurrentSkipListMap<Integer, String> dump) {
        Gson gson = new Gson();
        return gson.toJson(dump, typeSkipListVrfDump);
    }

    public static ConcurrentSkipListMap<Integer, String> getVrfDumpFromJson(String jsonString) {

        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListVrfDump);
    }

    /**
     * Reading adds each element to a ConcurrentSkipListSet. The result follows the set's ordering,
     * and elements that compare as equal are merged into one.
     */
    public static String toJson(ConcurrentSkipListSet<VrfInterval> dump) {
        Gson gson = new Gson();
        return gson.toJson(dump, typeSkipListVrfIntervalDump);
    }

    public static ConcurrentSkipListSet<VrfInterval> getVrfIntervalDumpFromJson(String jsonString) {

        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListVrfIntervalDump);
    }


    public static HolderStakesByTargetBean getHolderStakesByTargetBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, HolderStakesByTargetBean.class);
    }


    /**
     * Compact keyed map. getListMapHolderStakesByTargetBeanFromJson uses the same Type.
     */
    public static String toJsonHolderStakesByTargetBeanList(ConcurrentSkipListMap<String, HolderStakesByTargetBean> listMapHolderStakesByTargetBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapHolderStakesByTargetBean, typeSkipListHolderStakesByTargetBean);
    }


    public static ConcurrentSkipListMap<String, HolderStakesByTargetBean> getListMapHolderStakesByTargetBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListHolderStakesByTargetBean);
    }


    /**
     * The nested Type lets Gson build one ConcurrentSkipListSet<Integer> per address. For example,
     * {"a":[3,1,3]} reads back as a → {1, 3}, sorted and without the duplicate.
     */
    public static String toJsonVrfDistributionBeanList(ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> listMapVrfDistributionBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapVrfDistributionBean, typeSkipListVrfDistributionBean);
    }


    public static ConcurrentSkipListMap<String, ConcurrentSkipListSet<Integer>> getListMapVrfDistributionBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListVrfDistributionBean);
    }

    /**
     * Keyed by address; getNodeStakeBeanListFromJson is the reader.
     */
    public static String toJsonNodeStakeBeanList(ConcurrentSkipListMap<String, NodeStakeBean> nodeStakeBeanList) {
        Gson gson = new Gson();
        return gson.toJson(nodeStakeBeanList, typeListNodeStakeBean);

    }


    public static ConcurrentSkipListMap<String, NodeStakeBean> getNodeStakeBeanListFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeListNodeStakeBean);
    }

    /**
     * Written as a JSON array in the set's sorted order.
     */
    public static String toJsonNodeDataBean(ConcurrentSkipListSet<NodeDataBean> nodeDataBeanList) {
        Gson gson = new Gson();
        return gson.toJson(nodeDataBeanList, typeListNodeDataBean);

    }


    /**
     * Elements that compare as equal under the set's ordering collapse into one while reading.
     */
    public static ConcurrentSkipListSet<NodeDataBean> getNodeDataBeanListFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeListNodeDataBean);
    }

    /**
     * Converts str to a {@link InternalTransactionBean}.
     *
     * @param internalTransactionBeanJson the <b>JSON String</b> that will be converted to {@link InternalTransactionBean}
     * @return the {@link InternalTransactionBean}, <b>null</b> if its syntax is not valid
     */
    public static InternalTransactionBean internalTransactionBeanFromJson(String internalTransactionBeanJson) {
        Gson gson = new Gson();

        InternalTransactionBean result = new InternalTransactionBean();
        result = gson.fromJson(internalTransactionBeanJson, InternalTransactionBean.class);
        // null is returned when TransactionUtils rejects the syntax. prettyPrintInternalBlockBean
        // and identifyTransaction depend on this null to print NULL or to fall back.
        if (TransactionUtils.isInternalTransactionBeanValid(result).isValidSyntax()) {
            return result;
        }
        return null;
    }

    /**
     * Converts str to a {@link KeyWriterSerializableStatusBean}.
     *
     * @param kwSBJson the <b>JSON String</b> that will be converted to {@link KeyWriterSerializableStatusBean}
     * @return the {@link KeyWriterSerializableStatusBean}
     */
    public static KeyWriterSerializableStatusBean getKeyWriterSerializableStatusBeanFromJson(String kwSBJson) {
        Gson gson = new Gson();
        // No validation is done.
        return gson.fromJson(kwSBJson, KeyWriterSerializableStatusBean.class);
    }

    /**
     * Compact block. internalBlockBeanFromJson is the validating reader.
     */
    public static String toJson(InternalBlockBean ibb) {
        Gson gson = new Gson();
        return gson.toJson(ibb, InternalBlockBean.class);
    }

    /**
     * One record, compact. getOneThirdRecordFromJson reads it back.
     */
    public static String toJson(OneThirdRecord otr) {
        Gson gson = new Gson();
        return gson.toJson(otr, OneThirdRecord.class);
    }

    public static String toJson(NodeStateBean nsb) {
        Gson gson = new Gson();
        return gson.toJson(nsb, NodeStateBean.class);
    }

    /**
     * Pairs with getListMapBalanceBeanFromJson. Both use typeSkipListBalanceBean, so keys stay
     * sorted across a round trip.
     */
    public static String toJsonBB(ConcurrentSkipListMap<String, BalanceBean> listMapBalanceBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapBalanceBean, typeSkipListBalanceBean);
    }

    /**
     * Map form keyed by String. toJsonAcceptedBetByHolderList below writes the set form of the
     * same beans.
     */
    public static String toJsonAcceptedBetByHolderMap(ConcurrentSkipListMap<String, AcceptedBetByHolderBean> listMapAcceptedBetByHolder) {
        Gson gson = new Gson();
        return gson.toJson(listMapAcceptedBetByHolder, typeSkipListAcceptedBetByHolder);
    }

    /**
     * The set form is written as a JSON array, while the map form above is written as a JSON
     * object. Each must be read with its own reader.
     */
    public static String toJsonAcceptedBetByHolderList(ConcurrentSkipListSet<AcceptedBetByHolderBean> listSetAcceptedBetByHolder) {
        Gson gson = new Gson();
        return gson.toJson(listSetAcceptedBetByHolder, typeSkipListSetAcceptedBetByHolder);
    }

    /**
     * Integer keys are written as object names and are turned back into numbers by
     * getListOneThirdRecordBeanFromJson.
     */
    public static String toJsonOneThirdRecordList(ConcurrentSkipListMap<Integer, OneThirdRecord> listOneThirdEpoch) {
        Gson gson = new Gson();
        return gson.toJson(listOneThirdEpoch, typeSkipListOneThirdRecordBean);
    }

    public static String toJsonAcceptedBetByTargetList(ConcurrentSkipListMap<String, AcceptedBetByTargetBean> listMapAcceptedBetByTarget) {
        Gson gson = new Gson();
        return gson.toJson(listMapAcceptedBetByTarget, typeSkipListAcceptedBetByTarget);
    }

    /**
     * Read back by getListMainRecordBeanFromJson, which orders the keys by number.
     */
    public static String toJsonMainRecordBeanList(ConcurrentSkipListMap<Integer, MainRecordBean> listOfMainRecordBeans) {
        Gson gson = new Gson();
        return gson.toJson(listOfMainRecordBeans, typeSkipListMainRecordBean);
    }


    /**
     * Pairs with getListMapStakeUndoBeanFromJson. The set variant below pairs with
     * getListSetStakeUndoBeanFromJson.
     */
    public static String toJsonSU(ConcurrentSkipListMap<String, StakeUndoBean> listMapStakeUndoBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapStakeUndoBean, typeSkipListStakeUndoBean);
    }

    public static String toJsonStakeUndoListSet(ConcurrentSkipListSet<StakeUndoBean> listSetStakeUndoBean) {
        Gson gson = new Gson();
        return gson.toJson(listSetStakeUndoBean, typeSkipListSetStakeUndoBean);
    }

    /**
     * Pairs with getListMapStakeBeanFromJson through typeSkipListStakeBean.
     */
    public static String toJsonSTB(ConcurrentSkipListMap<String, StakeBean> listMapStakeBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapStakeBean, typeSkipListStakeBean);
    }

    /**
     * Array form of stake beans. getListSetStakeBeanFromJson rebuilds the sorted set.
     */
    public static String toJsonStakeBeanListSet(ConcurrentSkipListSet<StakeBean> listSetStakeBean) {
        Gson gson = new Gson();
        return gson.toJson(listSetStakeBean, typeSkipListSetStakeBean);
    }

    /**
     * Array form. getListSetStakeDataBeanFromJson reads it back.
     */
    public static String toJsonStakeDataBeanListSet(ConcurrentSkipListSet<StakeDataBean> listSetStakeDataBean) {
        Gson gson = new Gson();
        return gson.toJson(listSetStakeDataBean, typeSkipListSetStakeDataBean);
    }

    /**
     * Uses the over-the-limit Type, which has the same shape as the String-to-String map Type.
     */
    public static String toJsonOverTheLimit(ConcurrentSkipListMap<String, String> listMapOverTheLimit) {
        Gson gson = new Gson();
        return gson.toJson(listMapOverTheLimit, typeSkipListOverTheLimit);
    }

    /**
     * Written as an object keyed by String. getListMapBlocksBeanFromJson reads it back.
     */
    public static String toJsonBlocks(ConcurrentSkipListMap<String, BlocksBean> listMapBlocksBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapBlocksBean, typeSkipListBlocksBean);
    }

    /**
     * Compact. getListMapTransactionReferenceBeanFromJson is the reader.
     */
    public static String toJsonTransactionReference(ConcurrentSkipListMap<String, TransactionReferenceBean> listMapTransactionReferenceBean) {
        Gson gson = new Gson();
        return gson.toJson(listMapTransactionReferenceBean, typeSkipListTransactionReferenceBean);
    }

    /**
     * Pretty-printed. The reader uses a default Gson, which accepts the indented layout.
     */
    public static String toJsonComboItemSettingsBookmarkUrl(ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl> listMapComboItemSettingsBookmarkUrl) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(listMapComboItemSettingsBookmarkUrl, typeSkipListComboItemSettingsBookmarkUrlItemsBean);
    }

    /**
     * Pretty-printed favourites map. getListMapFavouriteToBookmarkFromJson reads it.
     */
    public static String toJsonFavouriteToBookmarkList(ConcurrentSkipListMap<String, FavouriteToBookmark> listMapFavouriteToBookmark) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(listMapFavouriteToBookmark, typeSkipListFavouriteToBookmarkBean);
    }

    /**
     * Compact. getKeyWriterSerializableStatusBeanFromJson reads it without validation.
     */
    public static String toJson(KeyWriterSerializableStatusBean kwSSB) {
        Gson gson = new Gson();
        return gson.toJson(kwSSB, KeyWriterSerializableStatusBean.class);
    }

    public static String toJson(IncludedTransactionBean includedTB) {
        Gson gson = new Gson();
        return gson.toJson(includedTB, IncludedTransactionBean.class);
    }

    /**
     * getCoinBaseMessageBeanFromJson reads this form back.
     */
    public static String toJson(CoinbaseMessageBean cmb) {
        Gson gson = new Gson();
        return gson.toJson(cmb, CoinbaseMessageBean.class);
    }

    /**
     * Generic String-to-String map writer. getListMapStringToStringJson reads it.
     */
    public static String toJsonStringToStringMap(ConcurrentSkipListMap<String, String> map) {
        Gson gson = new Gson();
        return gson.toJson(map, typeSkipListStringToStringMap);
    }

    public static CoinbaseMessageBean getCoinBaseMessageBeanFromJson(String coinbaseMessage) {
        Gson gson = new Gson();
        return gson.fromJson(coinbaseMessage, CoinbaseMessageBean.class);
    }

    /**
     * Pretty-printed key bean. keyBeanFromJson reads it back without a check.
     */
    public static String toJson(KeyBean key) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(key, KeyBean.class);
    }

    /**
     * Compact. publicKeyBeanFromJson is the reader.
     */
    public static String toJson(PublicKeyBean key) {
        Gson gson = new Gson();
        return gson.toJson(key, PublicKeyBean.class);
    }

    /**
     * Each byte is written as a signed number, so {{1, (byte) 0xFF}} becomes [[1,-1]].
     * byteArraysFromJson turns it back into the same bytes.
     */
    public static String toJson(byte[][] data) {
        Gson gson = new Gson();
        return gson.toJson(data, byte[][].class);
    }

    /**
     * Compact. enckeyBeanFromJson is the reader.
     */
    public static String toJson(EncKeyBean key) {
        Gson gson = new Gson();
        return gson.toJson(key, EncKeyBean.class);
    }

    public static String toJson(BlocksBean bb) {
        Gson gson = new Gson();
        return gson.toJson(bb, BlocksBean.class);
    }

    /**
     * Request, response and bookmark beans are written compact, each with a matching
     * get...FromJson reader below.
     */
    public static String toJson(RequestBookmarkBean request) {
        Gson gson = new Gson();
        return gson.toJson(request, RequestBookmarkBean.class);
    }

    public static String toJson(ResponseBookmarkBean response) {
        Gson gson = new Gson();
        return gson.toJson(response, ResponseBookmarkBean.class);
    }

    public static String toJson(BookmarkBean bookmark) {
        Gson gson = new Gson();
        return gson.toJson(bookmark, BookmarkBean.class);
    }

    /**
     * Array in the set's order. getMainStatsBeanFromJson rebuilds the sorted set.
     */
    public static String toJsonMainStatsBean(ConcurrentSkipListSet<MainStatsBean> stats) {
        Gson gson = new Gson();
        return gson.toJson(stats, typeSkipListMainStats);
    }

    public static ConcurrentSkipListSet<MainStatsBean> getMainStatsBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListMainStats);
    }

    /**
     * None of the single-bean readers from here on validates its result. Fields missing from the
     * JSON stay unset.
     */
    public static BlocksBean getBlocksBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BlocksBean.class);
    }

    public static RequestPaymentBean getRequestPaymentBeanJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, RequestPaymentBean.class);
    }

    public static FeeBean getFeeBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, FeeBean.class);
    }

    public static RequestBookmarkBean getRequestBookmarkBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, RequestBookmarkBean.class);
    }

    public static ResponseBookmarkBean getResponseBookmarkBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, ResponseBookmarkBean.class);
    }

    public static BookmarkBean getBookmarkBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BookmarkBean.class);
    }


    /**
     * Reads back what toJsonBB writes, using the same Type.
     */
    public static ConcurrentSkipListMap<String, BalanceBean> getListMapBalanceBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListBalanceBean);
    }

    public static OneThirdRecord getOneThirdRecordFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, OneThirdRecord.class);
    }
    
    public static NodeStateBean getNodeStateBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, NodeStateBean.class);
    }
    
    
    public static BlockChainSettingsBean getBlockChainSettingsBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BlockChainSettingsBean.class);
    }

    /**
     * Reads the object form written by toJsonAcceptedBetByHolderMap.
     */
    public static ConcurrentSkipListMap<String, AcceptedBetByHolderBean> getListMapAcceptedBetByHolderFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListAcceptedBetByHolder);
    }

    /**
     * Reads the array form written by toJsonAcceptedBetByHolderList.
     */
    public static ConcurrentSkipListSet<AcceptedBetByHolderBean> getListSetAcceptedBetByHolderFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListSetAcceptedBetByHolder);
    }

    public static ConcurrentSkipListMap<String, AcceptedBetByTargetBean> getListMapAcceptedBetByTargetFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListAcceptedBetByTarget);
    }

    /**
     * Reads toJsonOverTheLimit output. The shape is the same as getListMapStringToStringJson.
     */
    public static ConcurrentSkipListMap<String, String> getListMapOverTheLimitFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListOverTheLimit);
    }

    public static ConcurrentSkipListMap<String, String> getListMapStringToStringJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListStringToStringMap);
    }

    /**
     * Reads toJsonSU output.
     */
    public static ConcurrentSkipListMap<String, StakeUndoBean> getListMapStakeUndoBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListStakeUndoBean);
    }

    public static ConcurrentSkipListSet<StakeUndoBean> getListSetStakeUndoBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListSetStakeUndoBean);
    }

    /**
     * Reads toJsonBlocks output.
     */
    public static ConcurrentSkipListMap<String, BlocksBean> getListMapBlocksBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListBlocksBean);
    }

    public static ConcurrentSkipListMap<String, TransactionReferenceBean> getListMapTransactionReferenceBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListTransactionReferenceBean);
    }

    public static ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl> getListMapComboItemSettingsBookmarkUrlFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListComboItemSettingsBookmarkUrlItemsBean);
    }

    public static ConcurrentSkipListMap<String, FavouriteToBookmark> getListMapFavouriteToBookmarkFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListFavouriteToBookmarkBean);
    }

    /**
     * Reads toJsonMainRecordBeanList output, turning the key names back into Integers.
     */
    public static ConcurrentSkipListMap<Integer, MainRecordBean> getListMainRecordBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListMainRecordBean);
    }
    
    /**
     * Reads toJsonOneThirdRecordList output.
     */
    public static ConcurrentSkipListMap<Integer, OneThirdRecord> getListOneThirdRecordBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListOneThirdRecordBean);
    }

    /**
     * Reads toJsonSTB output.
     */
    public static ConcurrentSkipListMap<String, StakeBean> getListMapStakeBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListStakeBean);
    }

    public static ConcurrentSkipListSet<StakeBean> getListSetStakeBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListSetStakeBean);
    }

    public static ConcurrentSkipListSet<StakeDataBean> getListSetStakeDataBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListSetStakeDataBean);
    }

    /**
     * No validation. Pairs with toJson(IncludedTransactionBean).
     */
    public static IncludedTransactionBean getIncludedTransactionBeanFromJson(String includedTBJson) {
        Gson gson = new Gson();
        return gson.fromJson(includedTBJson, IncludedTransactionBean.class);
    }

    /**
     * Converts an {@link ConcurrentSkipListMap}(String,NodeManagerBean) to his JSON string representation
     *
     * @param listMapNodeManagerBean {@link ConcurrentSkipListMap}(String,NodeManagerBean) to convert
     * @return a JSON string representation of the nodeManagerBeans
     */
    public static String nmbToJson(ConcurrentSkipListMap<String, NodeManagerBean> listMapNodeManagerBean) {
        // Compact. getListMapNodeManagerBeanFromJson reads it back through the same Type.
        Gson gson = new Gson();
        return gson.toJson(listMapNodeManagerBean, typeSkipListNodeManagerBean);
    }


    public static ConcurrentSkipListMap<String, NodeManagerBean> getListMapNodeManagerBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeSkipListNodeManagerBean);
    }

    /**
     * Converts str to a {@link InternalBlockBean}.
     *
     * @param internalBlockBeanJson the <b>JSON String</b> that will be converted to {@link InternalBlockBean}
     * @return the {@link InternalBlockBean}, <b>null</b> if its syntax is not valid
     */
    public static InternalBlockBean internalBlockBeanFromJson(String internalBlockBeanJson) {
        Gson gson = new Gson();
        InternalBlockBean result = new InternalBlockBean();
        result = gson.fromJson(internalBlockBeanJson, InternalBlockBean.class);
        // Validity is judged by BlockUtils. identifyTransaction calls this first and treats null
        // as "not a block".
        if (BlockUtils.isInternalBlockBeanValid(result).isValidSyntax()) {
            return result;
        }
        return null;
    }

    /**
     * Converts str to a {@link KeyBean}.
     *
     * @param keyBeanJson the <b>JSON String</b> that will be converted to {@link KeyBean}
     * @return the {@link KeyBean}
     */
    public static KeyBean keyBeanFromJson(String keyBeanJson) {
        // The key bean is not checked. A JSON document missing key fields yields a bean with those
        // fields unset.
        Gson gson = new Gson();
        return gson.fromJson(keyBeanJson, KeyBean.class);
    }

    /**
     * Converts str to a {@link PublicKeyBean}.
     *
     * @param publickeyBeanJson the <b>JSON String</b> that will be converted to {@link PublicKeyBean}
     * @return the {@link PublicKeyBean}
     */
    public static PublicKeyBean publicKeyBeanFromJson(String publickeyBeanJson) {
        Gson gson = new Gson();
        return gson.fromJson(publickeyBeanJson, PublicKeyBean.class);
    }

    /**
     * Converts str to a {@link EncKeyBean}.
     *
     * @param encKeyBeanJson the <b>JSON String</b> that will be converted to {@link EncKeyBean}
     * @return the {@link EncKeyBean}
     */
    public static EncKeyBean enckeyBeanFromJson(String encKeyBeanJson) {
        Gson gson = new Gson();
        return gson.fromJson(encKeyBeanJson, EncKeyBean.class);
    }

    /**
     * Converts str to an array of byte arrays.
     *
     * @param byteArraysJson the <b>JSON String</b> that will be converted to byte[][]
     * @return the byte[][]
     */
    public static byte[][] byteArraysFromJson(String byteArraysJson) {
        Gson gson = new Gson();
        // Reverses toJson(byte[][]): [[1,-1]] becomes {{1, (byte) 0xFF}}. A number outside
        // -128..127 makes Gson throw.
        return gson.fromJson(byteArraysJson, byte[][].class);
    }

    /**
     * Converts a {@link TransactionQueryBean} to his JSON string representation.
     *
     * @param transactionQueryBean the {@link TransactionQueryBean} to convert
     * @return a JSON string representation of the {@link TransactionQueryBean}
     */
    public static String toJson(TransactionQueryBean transactionQueryBean) {
        // Compact. transactionQueryBeanfromJson reads it.
        Gson gson = new Gson();
        return gson.toJson(transactionQueryBean, TransactionQueryBean.class);
    }


    /**
     * Converts str to a {@link TransactionQueryBean}.
     *
     * @param transactionQueryBeanJson the <b>JSON String</b> that will be converted to {@link TransactionQueryBean}
     * @return the {@link TransactionQueryBean}
     */
    public static TransactionQueryBean transactionQueryBeanfromJson(String transactionQueryBeanJson) {
        Gson gson = new Gson();
        return gson.fromJson(transactionQueryBeanJson, TransactionQueryBean.class);
    }


    /**
     * For each address, keeps the candidate whose sorting string is smallest by String.compareTo,
     * storing it as (sorting string, original sith). The map passed in is updated in place and
     * nothing is returned. The comparison is on decimal text, so it is lexicographic: a stored "9"
     * is replaced by a new "10" because "9".compareTo("10") > 0.
     */
    public static void chooseBestGeneratorSith(ConcurrentSkipListMap<String, AbstractMap.SimpleEntry<String, String>> bestGeneratorSith, String addr, String txSith) {
        AbstractMap.SimpleEntry<String, String> bgAm = bestGeneratorSith.get(addr);
        if (bgAm == null) {
            bestGeneratorSith.put(addr, new AbstractMap.SimpleEntry<>(TkmTextUtils.getSortingString(txSith), txSith));
        } else if (bgAm.getKey().compareTo(TkmTextUtils.getSortingString(txSith)) > 0) {
            bestGeneratorSith.put(addr, new AbstractMap.SimpleEntry<>(TkmTextUtils.getSortingString(txSith), txSith));
        }
    }


    /**
     * Inclusion hash for a single transaction.
     *
     * @return the Hash256 string of <i>itbHash + addr + sig + random + walletCypher</i>
     */
    public static String singleTransactionInclusionHash(String itbHash, String addr, String sig, String random, String walletCypher) throws InclusionHashCreationException {
        // The five parts are joined with no separator, so splitting the same text differently
        // gives the same hash: addr "ab" with sig "c" hashes like addr "a" with sig "bc". Changing
        // the order of the parts changes every result.
        try {
            return TkmSignUtils.Hash256(itbHash + addr + sig + random + walletCypher);
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            Log.logStacktrace(Level.WARNING, ex);
            throw new InclusionHashCreationException(ex);
        }
    }


    public static String internalTransactionBeanHash(InternalTransactionBean itb) throws NullInternalTransactionBeanException, HashCompositionException {
        try {
            if (itb == null) {
                throw new NullInternalTransactionBeanException("null itb");
            }
            // Fields are concatenated in a fixed order without separators, so reordering or adding
            // a field changes every hash. A null String field appends the text "null". A null
            // notBefore or transactionType throws NullPointerException, which is not caught.
            StringBuilder sb = new StringBuilder();
            sb.append(itb.getFrom());
            sb.append(itb.getTo());
            sb.append(itb.getMessage());
            // Only epoch milliseconds are used, so two dates equal to the millisecond give the
            // same hash.
            sb.append(itb.getNotBefore().getTime());
            sb.append(itb.getRedValue());
            sb.append(itb.getGreenValue());
            // The enum constant's name() goes into the hash, so renaming a constant changes the
            // hashes of that type.
            sb.append(itb.getTransactionType().name());
            sb.append(itb.getEpoch());
            sb.append(itb.getSlot());
            return TkmSignUtils.Hash256(sb.toString());
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            Log.logStacktrace(Level.WARNING, ex);
            throw new HashCompositionException(ex);
        }
    }


    /**
     * Four characters drawn from A–Z, a–z and 0–9, which gives 62^4 = 14,776,336 possible strings.
     */
    public static String generateWalletRandomString() {
        return RandomStringUtils.randomAlphanumeric(4);
    }

    /**
     * The input's bytes in FixedParameters.CHARSET are read as one unsigned big-endian integer and
     * printed in decimal. Leading zero bytes have no effect, so byte sequences that differ only in
     * them give the same number.
     */
    public static String getSortingString(String input) {
        return new BigInteger(1, input.getBytes(FixedParameters.CHARSET)).toString();
    }

    /**
     * Signum 1 makes the bytes unsigned: {0x01, 0x00} gives "256" and {(byte) 0xFF} gives "255".
     * The result is never negative.
     */
    public static String getSortingString(byte[] input) {
        return new BigInteger(1, input).toString();
    }

    public static String getBlockHashNumber(String blockHash) {
        // The bytes use FixedParameters.CHARSET. A null blockHash throws NullPointerException
        // here.
        byte[] hashN = blockHash.getBytes(FixedParameters.CHARSET);
        if (hashN != null) {
            // Uses the two's-complement constructor, unlike getSortingString, so a first byte of
            // 0x80 or more gives a negative number: {(byte) 0xFF} gives "-1".
            return new BigInteger(hashN).toString();
        }
        return null;
    }


    /**
     * Converts a number (the .toString of a BigInteger) back to the String built from its bytes.
     *
     * @param number String that should be a .toString of a BigInteger
     * @return the String built from the bytes of the number, <b>null</b> if it is blank or not a number
     */
    public static String getHashFromNumber(String number) {
        // Blank or null input returns null without trying to parse.
        if (!isNullOrBlank(number)) {
            try {
                BigInteger num = new BigInteger(number);
                // toByteArray gives the minimal two's-complement bytes: "256" gives {0x01, 0x00}
                // and "-1" gives {(byte) 0xFF}. The bytes are decoded with the platform default
                // charset because no charset is passed.
                return new String(num.toByteArray());
            } catch (Exception e) {
                // A parse failure such as "12a" is printed, logged and turned into null rather
                // than thrown.
                e.printStackTrace();
                Log.logStacktrace(Level.SEVERE, e);
                return null;
            }
        }
        return null;
    }

    public static String getBlocksIdString(int epoch, int slot) {
        // Epoch 3 and slot 40 give "E3S40". getEpochFormBlockId and getSlotFormBlockId split this
        // format back apart.
        return "E" + epoch + "S" + slot;
    }

    public static String getBlocksIdStringHexHash(int epoch, int slot) {
        // Hashes the id text with TkmSignUtils.Hash160ToHex. The String overload below gives the
        // same result when passed getBlocksIdString(epoch, slot).
        return TkmSignUtils.Hash160ToHex(TkmTextUtils.getBlocksIdString(epoch, slot));
    }

    public static String getBlocksIdStringHexHash(String idString) {
        return TkmSignUtils.Hash160ToHex(idString);
    }

    public static boolean isValidBlockId(String blockId) {
        // Both numbers must have 1 to 6 digits. "E0S0" and "E999999S999999" match, while
        // "E1234567S1", "e1s1" and "E-1S2" do not. A null blockId throws NullPointerException.
        return Pattern.matches("^E[0-9]{1,6}S[0-9]{1,6}$", blockId);
    }

    //E12S5
    public static int getEpochFormBlockId(String blockId) {
        // Splitting "E12S5" on E gives ["", "12S5"], and splitting the second part on S gives
        // ["12", "5"], so 12 is returned. There is no format check: input without an E, such as
        // "12S5", throws ArrayIndexOutOfBoundsException, so validate with isValidBlockId first.
        String[] split = blockId.split("E");
        String[] split1 = split[1].split("S");
        return Integer.parseInt(split1[0]);
    }

    public static int getSlotFormBlockId(String blockId) {
        // "E12S5" split on S gives ["E12", "5"], so 5 is returned. Only the part after the first S
        // is read, so "E12S5S9" also gives 5.
        String[] split1 = blockId.split("S");
        return Integer.parseInt(split1[1]);
    }

    /**
     * Renders a block as a framed text report, and ibb must be non-null. The coinbase, block hash
     * and previous block are transactions whose message is itself internal-transaction JSON. A
     * message that fails the syntax check prints NULL instead of stopping the report.
     */
    public static String prettyPrintInternalBlockBean(InternalBlockBean ibb) {
        StringBuilder sb = new StringBuilder();
        InternalTransactionBean blockHash = null;
        InternalTransactionBean previousBlock = null;
        InternalTransactionBean coinbase = null;

        if (ibb.getCoinbase() != null) {
            coinbase = internalTransactionBeanFromJson(ibb.getCoinbase().getMessage());
        }

        if (ibb.getBlockHash() != null) {
            blockHash = internalTransactionBeanFromJson(ibb.getBlockHash().getMessage());
        }

        if (ibb.getPreviousBlock() != null) {
            previousBlock = internalTransactionBeanFromJson(ibb.getPreviousBlock().getMessage());
        }
        // Both collections are read once here and iterated below, but the null checks call the
        // getters again.
        ConcurrentSkipListMap<String, String> forwardKeys = ibb.getForwardKeyes();
        ConcurrentSkipListSet<PrivateBlockTxBean> transactions = ibb.getTransactions();

        String header = "*\t";
        sb.append(" /=============================================================================================================================================\\\n");
        sb.append("/\t>>>\tBLOCK");
        // The UID column shows the coinbase transaction's own message field.
        if (coinbase != null) {

            sb.append("\tCoinbase:").append("\tEpoch\t")
                    .append(coinbase.getEpoch())
                    .append("\tSlot\t")
                    .append(coinbase.getSlot())
                    .append("\tUID\t")
                    .append(coinbase.getMessage())
                    .append("\t<<<\t\\\n" +
                            "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        } else {
            sb.append("\tCoinbase: NULL" +
                    "\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        }

        if (blockHash != null) {
            sb.append("\tBlockHash:").append("\tBlock Hash\t")
                    .append(blockHash.getMessage())
                    .append("\t<<<\t\\\n" +
                            "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");

        } else {
            sb.append("\tBlockHash: NULL" +
                    "\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        }

        if (previousBlock != null) {
            // Epoch, slot and hash all come from the parsed previous-block transaction, not from
            // ibb.
            sb.append("\tPreviousBlock:").append("\tPrevious Block Epoch\t").append(previousBlock.getEpoch()).append("\tPrevious Block Slot\t").append(previousBlock.getSlot())
                    .append("\tPrevious Block Hash\t")
                    .append(previousBlock.getMessage())
                    .append("\t<<<\t\\\n" +
                            "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        } else {
            sb.append("\tPreviousBlock: NULL" +
                    "\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        }

        // A null map and an empty map both print EMPTY.
        if (ibb.getForwardKeyes() != null && !ibb.getForwardKeyes().isEmpty()) {
            sb.append("\tForwardKeys: \n");
            for (Map.Entry<String, String> entry : forwardKeys.entrySet()) {
                sb.append("\tEpoch Slot Identifier\t").append(entry.getKey()).append("\tPublic Key\t").append(entry.getValue()).append("\n");
            }
            sb.append("\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        } else {
            sb.append("\tForwardKeys: EMPTY" +
                    "\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        }

        if (ibb.getRewardList() != null && !ibb.getRewardList().isEmpty()) {
            sb.append("\tRewards: \n");
            for (Map.Entry<String, TkmRewardBean> entry : ibb.getRewardList().entrySet()) {
                // Each row shows the reward's sorting key, then frozen and spendable amounts,
                // penalty slots and address. A null reward value throws NullPointerException.
                sb.append("\tSORTING\t").append(entry.getKey()).append("\tVALUE\t")
                        .append(" frozen green ")
                        .append(entry.getValue().getFrozenFeeGreen()).append(" ")
                        .append(" frozen red ")
                        .append(entry.getValue().getFrozenFeeRed()).append(" ")
                        .append(" green ")
                        .append(entry.getValue().getGreenValue()).append(" ")
                        .append(" red ")
                        .append(entry.getValue().getRedValue()).append(" ")
                        .append(" penalty ")
                        .append(entry.getValue().getPenaltySlots()).append(" ")
                        .append(" addr ")
                        .append(entry.getValue().getUrl64Addr()).append(" ")
                        .append("\n");
            }
            sb.append("\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        } else {
            sb.append("\tReward List: EMPTY" +
                    "\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        }

        // Only null prints EMPTY here; an empty set prints the heading with no rows. Each
        // pbtb.getTb() must be non-null. Its message is parsed again, and one that fails
        // validation prints NULL through prettyPrintITB.
        if (ibb.getTransactions() != null) {
            sb.append("\tTransactions: \n");
            for (PrivateBlockTxBean pbtb : transactions) {
                sb.append("\tValid ").append(pbtb.getTransactionValidity()).append("\tSITH ").append(pbtb.getSingleInclusionTransactionHash()).append("\t");
                sb.append(prettyPrintITB(TkmTextUtils.internalTransactionBeanFromJson(pbtb.getTb().getMessage())));
            }
            sb.append("\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        } else {
            sb.append("\tTransactions: EMPTY" +
                    "\t<<<\t\\\n" +
                    "-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        }

        sb.append("-----------------------------------------------------------------------------------------------------------------------------------------\n");
        sb.append("\\===========================================================END BLOCK====================================================================================/\n");

        return sb.toString();
    }


    /**
     * Prints a block header from kwGS (epoch, slot, UID and reward), then one row per array
     * element. kwGS, its reward and the transactions array must be non-null. A box with a sith
     * gets its validity text from kwGS.getTransactionValidity() under that sith, and a missing
     * entry prints "null tvb".
     */
    public static String prettyPrintTransactionsResults(TransactionBox[] transactions, KeyWriterGlobalStatus kwGS) {
        StringBuilder sb = new StringBuilder();
        String header = "*\t";
        sb.append(" /=============================================================================================================================================\\\n");
        sb.append("|\t>>>\tBLOCK").append("\tEpoch\t").append(kwGS.getCurrentEpoch())
                .append("\tSlot\t").append(kwGS.getCurrentSlot())
                .append("\tUID\t").append(kwGS.getCurrentUID())
                .append("\t<<<\t|\n").append("|\treward green\t")
                .append(kwGS.getReward().getGreenValue()).append("\treward red\t").append(kwGS.getReward().getRedValue()).append("\n")
                .append("-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        for (int i = 0; i < transactions.length; i++) {
            TransactionBox transaction = transactions[i];
            if (transaction != null && transaction.sith() != null) {
                ConcurrentSkipListMap<String, TkmValidityBean> gtvb = kwGS.getTransactionValidity();
                TkmValidityBean tvb = gtvb.get(transaction.sith());
                String valid = prettyPrintValidityBean(tvb);
                String itb = prettyPrintITB(transaction.getItb());
                sb.append(header)
                        .append(valid)
                        .append(itb)
                        .append("\n");
            } else if (transaction != null && transaction.getItb() != null && transaction.type() != null) {
                sb.append(header)
                        .append(transaction.type().name())
                        .append(" invalid transaction")
                        .append("\n");
            } else {
                sb.append(header).append("invalid transaction").append("\n");
            }
        }
        sb.append("-----------------------------------------------------------------------------------------------------------------------------------------\n");
        sb.append("\\===============================================================================================================================================/\n");
        return sb.toString();
    }


    /**
     * Same layout as prettyPrintTransactionsResults but without validity data, so no global status
     * is needed.
     */
    public static String prettyPrintTransactions(TransactionBox[] transactions) {
        StringBuilder sb = new StringBuilder();
        String header = "*\t";
        sb.append(" /=============================================================================================================================================\\\n");
        sb.append("|\t>>>\tBLOCK").append("\n")
                .append("-----------------------------------------------------------------------------------------------------------------------------------------\t\t\n");
        for (int i = 0; i < transactions.length; i++) {
            TransactionBox transaction = transactions[i];
            // A blank sith counts as missing here, while prettyPrintTransactionsResults rejects
            // only a null sith.
            if (transaction != null && !TkmTextUtils.isNullOrBlank(transaction.sith())) {
                String itb = prettyPrintITB(transaction.getItb());
                sb.append(header)
                        .append(itb)
                        .append("\n");
            } else if (transaction != null && transaction.getItb() != null && transaction.type() != null) {
                sb.append(header)
                        .append(transaction.type().name())
                        .append(" invalid transaction")
                        .append("\n");
            } else {
                sb.append(header).append("invalid transaction").append("\n");
            }
        }
        sb.append("-----------------------------------------------------------------------------------------------------------------------------------------\n");
        sb.append("\\===============================================================================================================================================/\n");
        return sb.toString();
    }


    public static String prettyPrintValidityBean(TkmValidityBean tvb) {
        StringBuilder sb = new StringBuilder();
        // A null bean prints "null tvb" instead of failing. prettyPrintTransactionsResults depends
        // on this when a sith has no validity entry.
        if (tvb == null) {
            sb.append("null tvb");
        } else {
            // Fees are printed in the fixed order cpu, memory, disk, and the error is printed in
            // brackets even when it is null.
            sb.append("SITH: ").append(tvb.getSith()).append("\t")
                    .append("included ").append(tvb.isIncluded()).append("\t")
                    .append("valid ").append(tvb.isValid()).append("\t")
                    .append("fees [cpu,mem,disk] [").append(tvb.getCpuFee()).append(",").append(tvb.getMemoryFee()).append(",").append(tvb.getDiskFee()).append("]" + "\t")
                    .append("\terror [").append(tvb.getError()).append("]");
        }
        return sb.toString();
    }

    /**
     * Prints one section for each key-writer data set that is non-null: balance, stake undo,
     * stake, over-the-limit and accepted bets. Each section is its status header, then its
     * entries, then a blank separator row. A null kwGS prints the header prefix followed by the
     * text "null".
     */
    public static String prettyPrintKeyWriterGlobalStatus(KeyWriterGlobalStatus kwGS) {

        StringBuilder sb = new StringBuilder();
        String header = "|\t";
        sb.append(" _______________________________________________________________________________________________________________________________________\n");

        if (kwGS == null) {
            sb.append(header).append(kwGS);
        } else {
            sb.append("/\t>>>\tKey Writer Global Status").append("\tEpoch\t").append(kwGS.getCurrentEpoch())
                    .append("\tSlot\t").append(kwGS.getCurrentSlot())
                    .append("\tUID\t").append(kwGS.getCurrentUID())
                    .append("\t<<<\t\\\n" +
                            "-----------------------------------------------------------------------------------------------------------------------------------------\n");

            if (kwGS.getBalance() != null) {
                // The status bean is read as soon as the data set is present, and
                // prettyPrintKeyWriterStatusBean needs it to be non-null.
                sb.append(prettyPrintKeyWriterStatusBean(header, kwGS.getStatusBalance()));
                sb.append(prettyPrintBalanceKW(header, kwGS.getBalance()));
                sb.append(header).append("\n");
            }

            if (kwGS.getStakeUndo() != null) {
                sb.append(prettyPrintKeyWriterStatusBean(header, kwGS.getStatusStakeUndo()));
                sb.append(prettyPrintStakeUndoKW(header, kwGS.getStakeUndo()));
                sb.append(header).append("\n");
            }

            if (kwGS.getStake() != null) {
                sb.append(prettyPrintKeyWriterStatusBean(header, kwGS.getStatusStake()));
                sb.append(prettyPrintStakeKW(header, kwGS.getStake()));
                sb.append(header).append("\n");
            }

            if (kwGS.getOverTheLimit() != null) {
                sb.append(prettyPrintKeyWriterStatusBean(header, kwGS.getStatusOverTheLimit()));
                sb.append(prettyPrintOverTheLimitKW(header, kwGS.getOverTheLimit()));
                sb.append(header).append("\n");
            }

            if (kwGS.getAcceptedBetBH() != null) {
                sb.append(prettyPrintKeyWriterStatusBean(header, kwGS.getStatusAcceptedBetBH()));
                sb.append(prettyPrintAcceptedBetKW(header, kwGS.getAcceptedBetBH()));
                sb.append(header).append("\n");
            }


        }
        sb.append("-----------------------------------------------------------------------------------------------------------------------------------------\n");

        sb.append("\\_______________________________________________________________________________________________________________________________________/\n");


        return sb.toString();
    }

    /**
     * Each row pairs a hex key with its value under the label url64. A null kwOTL prints the
     * header and "null" with no trailing newline, unlike the other printers.
     */
    public static String prettyPrintOverTheLimitKW(String header, KeyWriterBalancesOverTheLimitBean kwOTL) {
        StringBuilder sb = new StringBuilder();
        if (kwOTL == null) {
            sb.append(header).append("null");
            return sb.toString();
        }
        // Each value is looked up again by its key while iterating the key set.
        kwOTL.getHexToBalanceOverTheLimitList().keySet().forEach(hexAddr -> sb
                .append(header).append("hex: ").append(hexAddr)
                .append("\turl64: ").append(kwOTL.getHexToBalanceOverTheLimitList().get(hexAddr))
                .append("\n"));
        return sb.toString();

    }


    /**
     * Prints four header-prefixed lines: type, epoch, slot and UID. kwSB is dereferenced without a
     * null check.
     */
    public static String prettyPrintKeyWriterStatusBean(String header, KeyWriterStatusBean kwSB) {
        StringBuilder sb = new StringBuilder();
        sb.append(header).append("Type\t").append(kwSB.getTypeOfTransactions()).append("\n");
        sb.append(header).append("Epoch\t").append(kwSB.getEpoch()).append("\n");
        sb.append(header).append("Slot\t").append(kwSB.getSlot()).append("\n");
        sb.append(header).append("UID\t").append(kwSB.getUid()).append("\n");
        return sb.toString();
    }

    /**
     * Prints the sizes of both address mappers, then one row per hex-keyed balance. kwBB and its
     * three maps must be non-null.
     */
    public static String prettyPrintBalanceKW(String header, KeyWriterBalancesBean kwBB) {
        StringBuilder sb = new StringBuilder();
        sb.append(header).append("Mapped HEX\t")
                .append(kwBB.getHexToBase64URLMapper().size()).append("\n");
        sb.append(header).append("Mapped URL64\t")
                .append(kwBB.getUrl64ToHexMapper().size()).append("\n");

        for (Map.Entry<String, BalanceBean> entry : kwBB.getHexToBalanceList().entrySet()) {
            String key = entry.getKey();
            BalanceBean val = entry.getValue();
            sb.append(header).append(">\t").append(prettyPrintBalanceBean(val))
                    .append("\tHex addr\t").append(key)
                    .append("\n");
        }

        return sb.toString();
    }

    /**
     * Same layout as prettyPrintBalanceKW, with stake-undo rows. kwBB and its maps must be
     * non-null.
     */
    public static String prettyPrintStakeUndoKW(String header, KeyWriterStakeUndoBean kwBB) {
        StringBuilder sb = new StringBuilder();
        sb.append(header).append("Mapped HEX\t")
                .append(kwBB.getHexToBase64URLMapper().size()).append("\n");
        sb.append(header).append("Mapped URL64\t")
                .append(kwBB.getUrl64ToHexMapper().size()).append("\n");

        for (Map.Entry<String, StakeUndoBean> entry : kwBB.getHexToStakeUndoList().entrySet()) {
            String key = entry.getKey();
            StakeUndoBean val = entry.getValue();
            sb.append(header).append(">\t").append(prettyPrintStakeUndoBean(val))
                    .append("\tHex addr\t").append(key)
                    .append("\n");
        }

        return sb.toString();
    }


    /**
     * Unlike the balance and undo printers, each entry gets its own hex-address line, followed by
     * the bet lines from prettyPrintStakeBean under the same header.
     */
    public static String prettyPrintStakeKW(String header, KeyWriterStakeBean kwSTB) {
        StringBuilder sb = new StringBuilder();
        sb.append(header).append("Mapped HEX\t")
                .append(kwSTB.getHexToBase64URLMapper().size()).append("\n");
        sb.append(header).append("Mapped URL64\t")
                .append(kwSTB.getUrl64ToHexMapper().size()).append("\n");

        for (Map.Entry<String, StakeBean> entry : kwSTB.getHexToStakeList().entrySet()) {
            String key = entry.getKey();
            StakeBean val = entry.getValue();
            sb.append(header).append(">")
                    .append("\tHex addr\t").append(key)
                    .append("\n");
            sb.append(prettyPrintStakeBean(val, header));

        }
        return sb.toString();
    }


    /**
     * Same pattern as prettyPrintStakeKW, with the covered bets of each holder printed by
     * prettyPrintAcceptedBetInternal.
     */
    public static String prettyPrintAcceptedBetKW(String header, KeyWriterAcceptedBetByHolderBean kwABH) {
        StringBuilder sb = new StringBuilder();
        sb.append(header).append("Mapped HEX\t")
                .append(kwABH.getHexToBase64URLMapper().size()).append("\n");
        sb.append(header).append("Mapped URL64\t")
                .append(kwABH.getUrl64ToHexMapper().size()).append("\n");

        for (Map.Entry<String, AcceptedBetByHolderBean> entry : kwABH.getHexToAcceptedBetByHolderList().entrySet()) {
            String key = entry.getKey();
            AcceptedBetByHolderBean val = entry.getValue();
            sb.append(header).append(">")
                    .append("\tHex addr\t").append(key)
                    .append("\n");
            sb.append(prettyPrintAcceptedBetInternal(val, header));

        }
        return sb.toString();
    }


    /**
     * The undo date is printed twice: once as stored milliseconds and once as a Date in the JVM's
     * default time zone, so 0 shows the Unix epoch instant. su must be non-null.
     */
    public static String prettyPrintStakeUndoBean(StakeUndoBean su) {
        StringBuilder sb = new StringBuilder();
        sb.append("undo date long:\t").append(su.getUndoDate())
                .append("\tundo DATE:\t").append(new Date(su.getUndoDate()))
                .append("\tURL64 addr:\t").append(su.getAddress());
        return sb.toString();
    }

    /**
     * A null stb prints nothing. Otherwise the sender line is followed by one line per bet, keyed
     * by its sorting stake address, with value, stake date and target.
     */
    public static String prettyPrintStakeBean(StakeBean stb, String header) {
        StringBuilder sb = new StringBuilder();
        String intHeader = " |\t";
        if (stb != null) {
            sb.append(header).append(intHeader)
                    .append("from address: ").append(stb.getFromAddress()).append("\n");
            stb.getStakeBetList().forEach((sortingStakeAddress, sbi) -> sb.append(header).append(intHeader)
                    .append("\t[BET]: ").append(sortingStakeAddress)
                    .append("\tvalue ").append(sbi.getValue())
                    .append("\tLongDate ").append(sbi.getStakeDate())
                    .append("\tDate ").append(new Date(sbi.getStakeDate()))
                    .append("\tto ").append(sbi.getToAddress())
                    .append("\tsith ").append(sbi.getSith())
                    .append("\n"));
        }
        return sb.toString();
    }


    /**
     * abh must be non-null, and only a null coveredBets map suppresses the output. Each covered
     * bet prints its amount and then the target URL64 address, in the map's key order.
     */
    public static String prettyPrintAcceptedBetInternal(AcceptedBetByHolderBean abh, String header) {
        ConcurrentSkipListMap<String, BigInteger> toStake = abh.getCoveredBets();
        StringBuilder sb = new StringBuilder();
        String intHeader = " |\t";
        if (toStake != null) {
            sb.append(header).append(intHeader)
                    .append("from address: ").append(abh.getHolderAddressURL64()).append("\n");
            toStake.forEach((urlAddr, value) -> sb.append(header).append(intHeader)
                    .append("\t[Accepted]: ").append(value)
                    .append("\tTO ").append(urlAddr)
                    .append("\n"));
        }

        return sb.toString();
    }


    /**
     * Frames the set with an ASCII arrow border. Entries are printed with an empty header, so
     * their lines start with the inner " |" marker.
     */
    public static String prettyPrintAcceptedBetSet(ConcurrentSkipListSet<AcceptedBetByHolderBean> acceptedBetByHOlderAtPointInTime) {
        StringBuilder sb = new StringBuilder();
        String header = "|\t";
        sb.append("\\|/----------------------------------\n");
        sb.append(" |\tACCEPTED BET SET\n");
        if (acceptedBetByHOlderAtPointInTime == null) {
            sb.append(header).append("null").append("\n");
        } else {
            acceptedBetByHOlderAtPointInTime.forEach(ab -> sb.append(prettyPrintAcceptedBetInternal(ab, "")));
        }
        sb.append("/|\\----------------------------------\n");
        return sb.toString();
    }


    /**
     * Penalty balances are labelled "frozen". bb must be non-null.
     */
    public static String prettyPrintBalanceBean(BalanceBean bb) {
        StringBuilder sb = new StringBuilder();
        sb.append("green: ").append(bb.getGreenBalance())
                .append("\tred: ").append(bb.getRedBalance())
                .append("\tfrozen green: ").append(bb.getGreenPenalty())
                .append("\tfrozen red:").append(bb.getRedPenalty())
                .append("\tpenalty slot:").append(bb.getPenaltySlots())
                .append("\tURL64 addr:\t").append(bb.getAddress());
        return sb.toString();
    }


    /**
     * A null bean prints "NULL". Otherwise both the hex hash of the id string and the block hash
     * are shown, and both carry the label "hash".
     */
    public static String prettyPrintBlocksBean(BlocksBean bb) {
        StringBuilder sb = new StringBuilder();
        if (bb == null) {
            sb.append("NULL");
        } else {

            sb.append("\tID String ").append(bb.getIdString())
                    .append("\thash ").append(bb.getHexHashIdString())
                    .append("\tepoch ").append(bb.getEpoch())
                    .append("\tslot ").append(bb.getSlot())
                    .append("\tis real ").append(bb.isRealBlock())
                    .append("\tpath ").append(bb.getBlockPath())
                    .append("\thash ").append(bb.getBlockHash())
                    .append("\n");
        }
        return sb.toString();
    }


    /**
     * When itb is non-null, its transaction type must be non-null too. The transaction hash is
     * printed both at the start and after the message.
     */
    public static String prettyPrintITB(InternalTransactionBean itb) {
        StringBuilder sb = new StringBuilder();

        if (itb == null) {
            sb.append("NULL");
        } else {
            sb.append("\thash ").append(itb.getTransactionHash())
                    .append("\ttype ").append(itb.getTransactionType().toString())
                    .append("\tgreen ").append(itb.getGreenValue())
                    .append("\tred ").append(itb.getRedValue())
                    .append("\tnot before ").append(itb.getNotBefore())
                    .append("\tmessage ").append(itb.getMessage())
                    .append("\thash ").append(itb.getTransactionHash())
                    .append("\tfrom ").append(itb.getFrom())
                    .append("\tto ").append(itb.getTo())
                    .append("\n");
        }

        return sb.toString();
    }


    /**
     * csb must be non-null. The scalar state comes first. Then, when present, the current and next
     * epoch slot distributions follow, one row per address with its slot count and slots in
     * ascending order, such as "key A length 2: 1 4".
     */
    public static String prettyPrintCSB(ChainStateBean csb) {
        StringBuilder sb = new StringBuilder();

        sb.append("block hash: ");
        sb.append(csb.getBlockHash());
        sb.append("\n");

        sb.append("current epoch slot weight: ");
        sb.append(csb.getCurrentEpochSlotWeight());
        sb.append("\n");

        sb.append("next epoch slot weight: ");
        sb.append(csb.getNextEpochSlotWeight());
        sb.append("\n");

        sb.append("current state time: ");
        sb.append(csb.getCurrentStateTime());
        sb.append("\n");

        sb.append("world init time: ");
        sb.append(csb.getWorldInitTime());
        sb.append("\n");

        sb.append("database: ");
        sb.append(csb.getDatabaseName());
        sb.append("\n");

        sb.append("epoch: ");
        sb.append(csb.getEpoch());
        sb.append("\n");

        sb.append("slot: ");
        sb.append(csb.getSlot());
        sb.append("\n");

        if (csb.getCurrentEpochSlotDistribution() != null) {

            sb.append("Current Epoch Slot distribution: \n");
            Set<Map.Entry<String, ConcurrentSkipListSet<Integer>>> entrySet = csb.getCurrentEpochSlotDistribution().entrySet();
            for (Map.Entry<String, ConcurrentSkipListSet<Integer>> entry : entrySet) {
                Object key = entry.getKey();
                ConcurrentSkipListSet<Integer> val = entry.getValue();

                sb.append("key ").append(key).append(" length ").append(val.size()).append(": ");
                for (Integer object : val) {

                    sb.append(object).append(" ");
                }
                sb.append("\n");
            }
        }
        if (csb.getNextEpochSlotDistribution() != null) {

            sb.append("Next Epoch Slot distribution: \n");
            Set<Map.Entry<String, ConcurrentSkipListSet<Integer>>> entrySet = csb.getNextEpochSlotDistribution().entrySet();
            for (Map.Entry<String, ConcurrentSkipListSet<Integer>> entry : entrySet) {
                Object key = entry.getKey();
                ConcurrentSkipListSet<Integer> val = entry.getValue();

                sb.append("key ").append(key).append(" length ").append(val.size()).append(": ");
                for (Integer object : val) {

                    sb.append(object).append(" ");
                }
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Hashes the address followed by the seed with TkmSignUtils.Hash256byte. getSortingString
     * turns the digest into an unsigned decimal string, so the result is never negative. A null or
     * blank seed or address is replaced by the literal "null" and a warning is printed and logged,
     * so a missing input still produces a value.
     */
    public static String rewardSortingStringHash(String seed, String address) {
        try {
            String seedText = seed;
            String addressText = address;
            if (TkmTextUtils.isNullOrBlank(seed)) {
                seedText = "null";
                System.out.println("null seed");
                Log.log(Level.WARNING, "null seed");
            }
            if (TkmTextUtils.isNullOrBlank(address)) {
                addressText = "null";
                System.out.println("null address");
                Log.log(Level.WARNING, "null address");
            }

            // The address comes before the seed, so swapping them changes every result.
            StringBuilder sb = new StringBuilder(addressText);
            sb.append(seedText);
            byte[] sortingByte = TkmSignUtils.Hash256byte(sb.toString());
            return TkmTextUtils.getSortingString(sortingByte);

        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * tb must be non-null. The decision is made on its message text alone.
     */
    public static KeyContexts.TransactionType identifyTransaction(TransactionBean tb) {
        return identifyTransaction(tb.getMessage());
    }


    /**
     * Tries the message as a block first, then as an internal transaction, and returns UNDEFINED
     * when neither passes its syntax check. Malformed JSON makes Gson throw inside
     * internalBlockBeanFromJson, and that exception is not caught here.
     */
    public static KeyContexts.TransactionType identifyTransaction(String tbMessage) {
        InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(tbMessage);

        if (ibb == null) {

            InternalTransactionBean itb = TkmTextUtils.internalTransactionBeanFromJson(tbMessage);

            if (itb != null) {
                return itb.getTransactionType();
            }

            return KeyContexts.TransactionType.UNDEFINED;
        } else {
            return ibb.getTransactionType();
        }
    }


    /**
     * Builds a status line for a block validity result. When directPrintOnCall is true, it also
     * passes short messages to F.g or F.r. A null bvb gives "NULL", a valid one gives "\tVALID
     * BLOCK " followed by the block box's hash, and an invalid one gives " INVALID BVB " followed
     * by its error.
     */
    public static String prettyPrintBlockValidityBean(BlockValidityBean bvb, boolean directPrintOnCall) {
        StringBuilder sb = new StringBuilder();

        if (bvb == null) {
            sb.append("NULL");
            if (directPrintOnCall) {
                F.r("NULL BVB");
            }

        } else {


            if (bvb.isValid()) {

                if (directPrintOnCall) {
                    // For a valid bvb, getBlockBox() must be non-null because it is dereferenced
                    // here.
                    F.g("VALID BLOCK " + bvb.getBlockBox().getBlockHash());
                }
                sb.append("\tVALID BLOCK ")
                        .append(bvb.getBlockBox().getBlockHash())
                        .append("\n");
                if (bvb.isValid()) {
                    if (directPrintOnCall) {
                        F.g("VALID BLOCK");
                    }
                } else {
                    if (directPrintOnCall) {
                        F.r("INVALID BLOCK");
                        F.r("ERROR MESSAGE " + bvb.getError());
                    }

                    sb.append("\tINVALID BLOCK ")
                            .append("" + bvb.getError())
                            .append("\n");
                    if (bvb.getBlockBox() != null) {
                        if (bvb.getBlockBox().isValid()) {
                            if (directPrintOnCall) {
                                F.r("BLOCK CAN NOT BE DECODED");
                            }

                            sb.append("\tINVALID BLOCK ")
                                    .append("BLOCK CAN NOT BE DECODED")
                                    .append("\n");
                        } else {

                            String blockHash = bvb.getBlockBox().getBlockHash().messageInternalTB();
                            if (directPrintOnCall) {
                                F.r("BLOCK CAN NOT BE ATTACHED, NOT A FORK, INVALID SUBMISSION " + blockHash);
                            }

                            sb.append("\tINVALID BLOCK ")
                                    .append("BLOCK CAN NOT BE ATTACHED, NOT A FORK, INVALID SUBMISSION ")
                                    .append(blockHash)
                                    .append("\n");
                        }
                    } else {

                        if (directPrintOnCall) {
                            F.r("BLOCK CAN NOT BE DECODED");
                        }

                        sb.append("\tINVALID BLOCK ")
                                .append("BLOCK CAN NOT BE DECODED")
                                .append("\n");

                    }
                }
            } else {

                sb.append(" INVALID BVB ").append(bvb.getError());
                // This call runs whatever directPrintOnCall says.
                F.r("INVALID BVB");
            }
        }

        return sb.toString();
    }


    /**
     * Moves the decimal point nine places left: 1500000000 gives "1.500000000" and 123 gives
     * "1.23E-7", because BigDecimal.toString switches to exponent form for small values. Zero is
     * handled first because the shift would print "0E-9". A null tk fails inside BigDecimal, is
     * logged, and null is returned.
     */
    public static String formattedTK(BigInteger tk) {
        try {
            if (BigInteger.ZERO.equals(tk)) {
                return "0";
            }
            return new BigDecimal(tk).movePointLeft(9).toString();
        } catch (Exception e) {
            Log.logStacktrace(Level.SEVERE, e);
            return null;
        }
    }


    /**
     * Parses decimal integer text: "2000000000" gives "2.000000000". Text that is not an integer,
     * such as "1.5", or null is logged and null is returned.
     */
    public static String formattedTK(String tk)  {

        try {
            return formattedTK(new BigInteger(tk));
        } catch (Exception e) {
            Log.logStacktrace(Level.SEVERE, e);
            return null;
        }
    }

    public static String toJson(ChainStateBean csb) {
        // Compact. getChainStateBeanFromJson reads it back without validation.
        Gson gson = new Gson();
        return gson.toJson(csb, ChainStateBean.class);
    }

    public static ChainStateBean getChainStateBeanFromJson(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, ChainStateBean.class);
    }

}
