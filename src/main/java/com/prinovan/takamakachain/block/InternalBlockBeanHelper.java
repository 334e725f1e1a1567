/*
 * Builds and fingerprints internal blocks: helpers create an empty block, map a transaction's
 * validity bean to its inclusion state, serialise coinbase messages to JSON and name proposed
 * keys. getBlockHash combines getTransactionsHash, the coinbase and previous-block siths,
 * getForwardKeysHash and getRewardListHash into one Hash512ToHex digest. Each part is reduced in
 * sorted key order, so the result does not depend on which thread inserted first. populatePayback
 * fills per-holder reward beans from the previous epoch's main records, splitting each main's
 * holder-side values by stake through updateSingleRecord. All methods are static and keep no state
 * of their own.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.state.MainRecordBean;
import com.prinovan.takamakachain.state.MainRecordBeanInternal;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.transactions.fee.RewardBean;
import com.prinovan.takamakachain.transactions.messages.CoinbaseMessageBean;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.acceptedBet.HolderStakesByTargetBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InternalBlockBeanHelper {

    /**
     * Returns a block whose transaction set, reward list and forward-key map are empty concurrent
     * collections rather than null. getTransactionsHash then yields "", and the forward-key and
     * reward-list hashes are taken over the text "true" instead of "null".
     */
    public static InternalBlockBean initEmptyBlock() {
        InternalBlockBean ibb = new InternalBlockBean();
        ibb.setTransactions(new ConcurrentSkipListSet<>());
        ibb.setRewardList(new ConcurrentSkipListMap<>());
        ibb.setForwardKeys(new ConcurrentSkipListMap<>());
        return ibb;
    }

    /**
     * Maps a validity bean to the state recorded for a transaction. Included and valid gives
     * VALID; included but not valid gives INVALID. A null bean, or a bean that is not included,
     * falls back to SYNTAX_ERROR_OR_CORRUPTED after a severe log.
     */
    public static KeyContexts.InternalBlockTransactionState getValidity(TkmValidityBean tvb) {
        KeyContexts.InternalBlockTransactionState res = KeyContexts.InternalBlockTransactionState.SYNTAX_ERROR_OR_CORRUPTED;

        if (null == tvb) {
            //serious error: transaction cannot be validated
            Log.log(Level.SEVERE, "invalid tvb");
            F.b("ERROR INVALID TVB");
        } else if (tvb.isIncluded() & tvb.isValid()) {
            res = KeyContexts.InternalBlockTransactionState.VALID;
        } else if (tvb.isIncluded()) {
            res = KeyContexts.InternalBlockTransactionState.INVALID;
        } else {
            // serious error: transaction not included
            Log.log(Level.SEVERE, "this check must be done before inclusion. You are trying to include a transaction that cannot be paid. The exclusion of this transaction causes the automatic rejection of the block by all other nodes");
            F.b("ERROR INVALID TVB: this check must be done before inclusion. You are trying to include a transaction that cannot be paid. The exclusion of this transaction causes the automatic rejection of the block by all other nodes");
        }
        return res;
    }

    /**
     * Short form of the coinbase message: only the coinbase and the reward bean's red and green
     * values are set, and the frozen fees and penalty slots are left as the bean was constructed.
     */
    public static String getCoinBaseMessage(BigInteger coinbase, RewardBean rb) {
        CoinbaseMessageBean cmb = new CoinbaseMessageBean();
        cmb.setCoinbase(coinbase);
        cmb.setRedFees(rb.getRedValue());
        cmb.setGreenFees(rb.getGreenValue());
        return TkmTextUtils.toJson(cmb);
    }

    /**
     * Full form, which sets every amount and the penalty slot count before serialising the bean to
     * JSON.
     */
    public static String getCoinBaseMessage(BigInteger coinbase,
            BigInteger greenFees,
            BigInteger redFees,
            BigInteger frozenGreenFees,
            BigInteger frozenRedFees,
            int penaltiesSlots) {
        CoinbaseMessageBean cmb = new CoinbaseMessageBean();
        cmb.setCoinbase(coinbase);
        cmb.setFrozenGreenFees(frozenGreenFees);
        cmb.setFrozenRedFees(frozenRedFees);
        cmb.setGreenFees(greenFees);
        cmb.setRedFees(redFees);
        cmb.setPenaltiesSlots(penaltiesSlots);
        return TkmTextUtils.toJson(cmb);
    }

    /**
     * Starts an address's reward at zero for every amount and for penalty slots, so
     * populatePayback can add shares onto it with BigInteger.add.
     */
    public static TkmRewardBean getEmptyRewardBean(String toUrl64Addr) {
        return new TkmRewardBean(toUrl64Addr, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, 0);
    }

    /**
     * Pads both numbers to at least five digits, so names sort by epoch and then slot as strings;
     * for example, epoch 3, slot 42 gives "E00003S00042". Values above 99999 take more digits.
     */
    public static String getProposedKeyName(int epoch, int slot) {
        StringBuilder sb = new StringBuilder("E");
        sb.append(String.format("%05d", epoch));
        sb.append("S");
        sb.append(String.format("%05d", slot));
        return sb.toString();
    }

    /**
     * Chains the single-inclusion hashes of all transactions into one digest, and returns "" for a
     * null or empty set.
     */
    public static String getTransactionsHash(InternalBlockBean ibb) {
        ConcurrentSkipListSet<PrivateBlockTxBean> transactions = ibb.getTransactions();
        // Sorted by each sith's sorting string, so the chain below runs in the same order
        // whichever parallel thread inserts first; two transactions with the same sorting key keep
        // only one entry.
        ConcurrentSkipListMap<String, HashBean> orderedSiths = new ConcurrentSkipListMap<>();

        if (null != transactions) {
            if (transactions.size() > 0) {
                transactions.parallelStream()
                        .filter(pbt -> {
                            if (null != pbt) {
                                String sith = pbt.getSingleInclusionTransactionHash();
                                if (!TkmTextUtils.isNullOrBlank(sith)) {
                                    return true;
                                } else {
                                    // Bug Alert!
                                    F.b("null sith BUG");
                                    Log.log(Level.SEVERE, "null sith BUG");
                                    return false;
                                }
                            } else {
                                // Bug Alert!
                                F.b("null pbt BUG");
                                Log.log(Level.SEVERE, "null pbt BUG");
                                return false;
                            }
                        }
                        )
                        .forEach(pbt -> {
                            orderedSiths.put(TkmTextUtils.getSortingString(pbt.getSingleInclusionTransactionHash()),
                                    new HashBean(pbt.getSingleInclusionTransactionHash(), pbt.getTransactionValidity()));
                        });
                // Running digest: each step hashes the previous digest followed by the validity
                // name and the sith. For example, d1 = Hash512ToHex("" + "VALID" + sith1), then d2
                // = Hash512ToHex(d1 + "INVALID" + sith2), so changing any entry, its validity or
                // its position changes the final value.
                String sithHash = new String("");

                for (Map.Entry<String, HashBean> entry : orderedSiths.entrySet()) {
                    try {
                        String key = entry.getKey();
                        HashBean hb = entry.getValue();
                        StringBuilder sb = new StringBuilder();
                        sithHash = sb.append(sithHash).append(hb
                                .valdity.name()).append(hb.sith).toString();
                        sithHash = TkmSignUtils.Hash512ToHex(sithHash);
                    } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
                        ex.printStackTrace();
                        Log.logStacktrace(Level.SEVERE, ex);
                    }
                }
                return sithHash;
            } else {
                // empty block transaction
                Log.log(Level.INFO, "empty block");
            }
        } else {
            Log.log(Level.WARNING, "null transactions");
        }

        // Reached only for a null or empty transaction set.
        return "";
    }

    /**
     * Hashes the forward keys as key+value pairs concatenated in the map's sorted key order. An
     * empty map hashes the text "true" and a null map the text "null", so the three cases give
     * different digests; the method returns "" if hashing fails.
     */
    public static String getForwardKeysHash(ConcurrentSkipListMap<String, String> forwardKeys) {
        StringBuilder sb = new StringBuilder("");
        if (null != forwardKeys) {
            if (forwardKeys.isEmpty()) {
                sb.append(forwardKeys.isEmpty());
            } else {
                for (Map.Entry<String, String> entry : forwardKeys.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    sb.append(key).append(val);
                }
            }
        } else {
            sb.append("null");
        }

        try {
            return TkmSignUtils.Hash512ToHex(sb.toString());
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return "";
    }

    /**
     * Adds each holder's payback from the previous epoch into the reward bean stored under the
     * same sorting key in blockListPayback, using the holder stakes in hsbt and the main records
     * that state holds for the previous epoch.
     */
    public static void populatePayback(ConcurrentSkipListMap<String, TkmRewardBean> blockListPayback,
            ConcurrentSkipListMap<String, HolderStakesByTargetBean> hsbt,
            TkmCSBS state) {
        ConcurrentSkipListMap<String, BigInteger> stakeOnMainByMain = new ConcurrentSkipListMap<>(); //accumulates the stake
        ConcurrentSkipListMap<String, BigInteger> stakeTotalByHolder = new ConcurrentSkipListMap<>(); //accumulates the stake

        if (null != hsbt) {

            // First pass: stakeOnMainByMain gets the total terminal stake that all holders placed
            // on each main, and stakeTotalByHolder gets each holder's total across all mains. The
            // second pass divides by these sums, so it must run after this pass completes.
            hsbt.values().parallelStream().forEach(hs -> {
                if (null != hs.getTerminalBetsByTarget()) {
                    ConcurrentSkipListMap<String, BigInteger> terminalBetsByTarget = hs.getTerminalBetsByTarget();
                    if (null != terminalBetsByTarget) {
                        terminalBetsByTarget.keySet().parallelStream().forEach(mainKey -> {

                            stakeOnMainByMain.merge(mainKey, terminalBetsByTarget.get(mainKey), BigInteger::add);
                            // perform proportional validator
                            stakeTotalByHolder.merge(hs.getHolderAddressUrl64(), terminalBetsByTarget.get(mainKey), BigInteger::add);

                        });
                    }
                }
            });
            if (null != blockListPayback) {
                // Second pass, one holder at a time; the reward bean for each key is read from
                // blockListPayback and updated in place, so it must already be there.
                hsbt.keySet().parallelStream().forEach(sortingKey -> {
                    HolderStakesByTargetBean hs = hsbt.get(sortingKey);
                    TkmRewardBean trb = blockListPayback.get(sortingKey);

                    BigInteger holderTotalTerminalBet = BigInteger.ZERO;
                    // A main with no terminal bets (none or an empty map) skips the loop below,
                    // so it gets its node values here instead, in full rather than as a share.
                    if ((hs.IsMain()) && (null == hs.getTerminalBetsByTarget() || hs.getTerminalBetsByTarget().isEmpty())) {
                        //a main with no terminal bets gets its node values from the previous epoch record
                        MainRecordBean pervEpochWorkRecord = state.getOperationalRecord().get(state.getPreviousEpoch());
                        MainRecordBeanInternal mainRecord = pervEpochWorkRecord.getUrlMainRecords().get(hs.getHolderAddressUrl64());
                        if (null == mainRecord) {
                            F.gbg("NULL main record");
                        } else {
                            trb.setGreenValue(trb.getGreenValue().add(mainRecord.getNodeCoinbase()));
                            trb.setGreenValue(trb.getGreenValue().add(mainRecord.getNodeGreenFee()));
                            trb.setRedValue(trb.getRedValue().add(mainRecord.getNodeRedFee()));
                            trb.setFrozenFeeGreen(trb.getFrozenFeeGreen().add(mainRecord.getNodeGreenFrozenFee()));
                            trb.setFrozenFeeRed(trb.getFrozenFeeRed().add(mainRecord.getNodeRedFrozenFee()));
                            trb.setPenaltySlots(trb.getPenaltySlots() + mainRecord.getPenaltySlots());
                        }
                    }

                    // Holders without a terminal-bet map stop here, after any full node payout
                    // above.
                    if (null == hs.getTerminalBetsByTarget()) {
                        return;
                    }
                    //the mainRecords contains the calculations on all terminal
                    for (Map.Entry<String, BigInteger> entry : hs.getTerminalBetsByTarget().entrySet()) {
                        String mainUrlAddr = entry.getKey();
                        BigInteger terminalStakeThisOnMain = entry.getValue();
                        // Each target main is looked up in the previous epoch's record; a target
                        // with no record is logged and skipped.
                        MainRecordBean pervEpochWorkRecord = state.getOperationalRecord().get(state.getPreviousEpoch());
                        MainRecordBeanInternal mainRecord = pervEpochWorkRecord.getUrlMainRecords().get(mainUrlAddr);
                        if (null != mainRecord) {
                            // Holder-side coinbase, green fee, red fee and both frozen fees are
                            // each split by this holder's stake on the main against all stake on
                            // that main. For example, a holder coinbase of 100 with 30 of 120
                            // staked adds 100*30/120 = 25 to the green value.
                            trb.setGreenValue(updateSingleRecord(mainRecord.getHolderCoinbase(),
                                    terminalStakeThisOnMain,
                                    stakeOnMainByMain.get(mainUrlAddr),
                                    trb.getGreenValue()));

                            trb.setGreenValue(updateSingleRecord(mainRecord.getHolderGreenFee(),
                                    terminalStakeThisOnMain,
                                    stakeOnMainByMain.get(mainUrlAddr),
                                    trb.getGreenValue()));
                            trb.setRedValue(updateSingleRecord(mainRecord.getHolderRedFee(),
                                    terminalStakeThisOnMain,
                                    stakeOnMainByMain.get(mainUrlAddr),
                                    trb.getRedValue()));
                            trb.setFrozenFeeGreen(updateSingleRecord(mainRecord.getHolderGreenFrozenFee(),
                                    terminalStakeThisOnMain,
                                    stakeOnMainByMain.get(mainUrlAddr),
                                    trb.getFrozenFeeGreen()));
                            trb.setFrozenFeeRed(updateSingleRecord(mainRecord.getHolderRedFrozenFee(),
                                    terminalStakeThisOnMain,
                                    stakeOnMainByMain.get(mainUrlAddr),
                                    trb.getFrozenFeeRed()));
                            // perform proportional validator
                            int penaltySlots = trb.getPenaltySlots();
                            BigInteger pSlots = new BigInteger("" + penaltySlots);
                            pSlots = updateSingleRecord(new BigInteger("" + mainRecord.getPenaltySlots()),
                                    terminalStakeThisOnMain,
                                    stakeTotalByHolder.get(hs.getHolderAddressUrl64()),
                                    pSlots);

                            // The slot share is built as a BigInteger and stored only when it is
                            // at most 2147483646. Otherwise the error is logged and the bean's
                            // slot count is left unchanged.
                            if (pSlots.compareTo(new BigInteger("2147483646")) > 0) {
                                Log.log(Level.SEVERE, "SLOT CALCULATION ERROR");
                            } else {
                                trb.setPenaltySlots(pSlots.intValue());
                            }

                            // When the holder is itself a main, this target main's node-side
                            // values are added in full on every terminal-bet entry, on top of the
                            // shares above.
                            if (hs.IsMain()) {
                                trb.setGreenValue(trb.getGreenValue().add(mainRecord.getNodeCoinbase()));
                                trb.setGreenValue(trb.getGreenValue().add(mainRecord.getNodeGreenFee()));
                                trb.setRedValue(trb.getRedValue().add(mainRecord.getNodeRedFee()));
                                trb.setFrozenFeeGreen(trb.getFrozenFeeGreen().add(mainRecord.getNodeGreenFrozenFee()));
                                trb.setFrozenFeeRed(trb.getFrozenFeeRed().add(mainRecord.getNodeRedFrozenFee()));
                                trb.setPenaltySlots(trb.getPenaltySlots() + mainRecord.getPenaltySlots());
                            }
                        } else {
                            // Bug Alert!
                            F.b("MAIN RECORD NULL");
                            Log.log(Level.WARNING, "MAIN RECORD NULL");
                        }
                    }
                });
            } else {
                // Bug Alert!
                F.b("Null blockListPayback");
                Log.log(Level.SEVERE, "Null blockListPayback");
            }
        } else {
            // Bug Alert!
            F.b("Null hsbt");
            Log.log(Level.SEVERE, "Null hsbt");
        }
    }

    /**
     * Returns previousValue plus mainValue*terminalBet/totalTermBets. Multiplying first keeps
     * small stakes from rounding to zero, and the division truncates, so 100, 1 and 3 add 33. A
     * main value or total of zero or below leaves previousValue unchanged and is logged.
     */
    public static BigInteger updateSingleRecord(BigInteger mainValue,
            BigInteger terminalBet,
            BigInteger totalTermBets,
            BigInteger previousValue) {
        BigInteger res = previousValue;
        if (mainValue.compareTo(BigInteger.ZERO) > 0) {
            if (totalTermBets.compareTo(BigInteger.ZERO) > 0) {
                BigInteger raw = mainValue.multiply(terminalBet);
                BigInteger fin = raw.divide(totalTermBets);
                res = res.add(fin);
            } else {
                // BUG
                F.b("Tot ZERO BUG");
                Log.log(Level.SEVERE, "Tot ZERO BUG");
            }
        } else {
            // no stake or penalty
            F.b("zero main");
            Log.log(Level.INFO, "zero main");
        }
        return res;
    }

    /**
     * Hashes each reward entry on its own, over its key, both frozen fees, green and red values,
     * penalty slots and address, then hashes the concatenation of those digests in sorted key
     * order. Empty and null maps hash "true" and "null". An entry whose hash fails is logged and
     * left out, and a failure of the final hash returns "".
     */
    public static String getRewardListHash(ConcurrentSkipListMap<String, TkmRewardBean> rewList) {
        StringBuilder sb = new StringBuilder("");
        if (null != rewList) {
            if (rewList.isEmpty()) {
                sb.append(rewList.isEmpty());
            } else {
                for (Map.Entry<String, TkmRewardBean> entry : rewList.entrySet()) {
                    try {
                        String key = entry.getKey();
                        TkmRewardBean val = entry.getValue();
                        StringBuilder rb = new StringBuilder();
                        rb
                                .append(key)
                                .append(val.getFrozenFeeGreen().toString())
                                .append(val.getFrozenFeeRed().toString())
                                .append(val.getGreenValue().toString())
                                .append(val.getRedValue().toString())
                                .append(val.getPenaltySlots())
                                .append(val.getUrl64Addr());
                        sb.append(TkmSignUtils.Hash512ToHex(rb.toString()));
                    } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
                        ex.printStackTrace();
                        Log.logStacktrace(Level.SEVERE, ex);
                    }
                }
            }
        } else {
            sb.append("null");
        }

        try {
            return TkmSignUtils.Hash512ToHex(sb.toString());
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return "";
    }

    /**
     * Digest over, in order: the transactions hash, the coinbase sith, the previous-block sith,
     * the forward-keys hash and the reward-list hash. Coinbase and previous block give "invalid"
     * when the integrity check fails and "null" when absent, so each case changes the digest.
     */
    public static String getBlockHash(InternalBlockBean ibb) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(getTransactionsHash(ibb));

            // coinbase and previous block contribute only their sith
            if (null != ibb.getCoinbase()) {
                TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(ibb.getCoinbase());
                if (tbox.isValid()) {
                    sb.append(tbox.sith());
                } else {
                    sb.append("invalid");
                }
            } else {
                sb.append("null");
            }

            if (null != ibb.getPreviousBlock()) {
                TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(ibb.getPreviousBlock());
                if (tbox.isValid()) {
                    sb.append(tbox.sith());
                } else {
                    sb.append("invalid");
                }
            } else {
                sb.append("null");
            }

            sb.append(getForwardKeysHash(ibb.getForwardKeyes()));
            sb.append(getRewardListHash(ibb.getRewardList()));
            return TkmSignUtils.Hash512ToHex(sb.toString());
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
            Logger.getLogger(InternalBlockBeanHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Unlike the part hashes, which return "" on failure, this method returns null when the
        // final hash fails.
        return null;
    }

}
