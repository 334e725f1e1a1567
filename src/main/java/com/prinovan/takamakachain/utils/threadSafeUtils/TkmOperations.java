package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.block.BlockBox;
import com.prinovan.takamakachain.block.BlockUtils;
import com.prinovan.takamakachain.block.BlockValidityBean;
import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.db.embedded.balance.BalanceBean;
import com.prinovan.takamakachain.db.embedded.node.NodeManagerBean;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.transactions.IncludedTransactionBean;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TkmStakeBeanHelper;
import com.prinovan.takamakachain.transactions.fee.FeeBean;
import com.prinovan.takamakachain.transactions.fee.TransactionFeeCalculator;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Path;
import java.util.Date;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

/**
 * The transaction rules applied to a key-writer status, and the statuses kept on disk.
 * <p>
 * Transactions are applied in the order given. A transaction whose sith is already included is
 * refused (not included). A DECLARATION credits its green and red values to its recipient and
 * pays no fee. Any other transaction pays its fee ({@link TransactionFeeCalculator}) from its
 * sender's balance, red coins first, then green; the fees go to the status' reward. A transaction
 * whose sender cannot pay the fee is not included. One that can is included, and is valid when its
 * rule holds: a PAY moves its green and red values when the sender's balance covers them and the
 * fee, a STAKE and a STAKE_UNDO follow {@link TkmStakeBeanHelper}, a REGISTER_MAIN and a
 * REGISTER_OVERFLOW register their sender as main (its message the main's alias) or as overflow,
 * and an ASSIGN_OVERFLOW from a registered main to a registered overflow makes that overflow the
 * main's. A recipient or target (to) that is not a URL64 address makes the transaction not valid
 * (a DECLARATION not included). An included transaction that is not valid only pays its fee.
 * <p>
 * A status is saved in the folder of its slot in the chain folder, one file a store, each named by
 * the state uid: uid.balance, uid.stake_undo, uid.stake, uid.over_the_limit, uid.accepted_bet,
 * uid.node_manager, uid.ALREADY_INCLUDED_TRANSACTIONS and, last, uid.status.
 */
public class TkmOperations {

    /**
     * The order must match toJson and the indexes read in fromJson; the included transactions come
     * after these, at index STORES.length.
     */
    private static final String[] STORES = {"balance", "stake_undo", "stake", "over_the_limit", "accepted_bet", "node_manager"};

    /**
     * Applies the transactions to the status, in order, and records the outcome of each one by
     * sith in the status' transaction validity. Boxes that are null or failed their integrity check
     * are skipped. The addresses over the limit and the accepted bets follow the new balances and
     * stakes.
     */
    public static void pushTransactions(KeyWriterGlobalStatus kwGS, TransactionBox[] transactions) {
        // Outcomes depend on order: an earlier transaction can change the balance a later one pays
        // from, and a second copy of a sith is refused as duplicated.
        for (TransactionBox tbox : transactions) {
            // A skipped box gets no entry in the transaction validity and is not marked included.
            if (tbox != null && tbox.isValid()) {
                push(kwGS, tbox);
            }
        }
        // Rebuilt from scratch after all transactions, so an address whose green balance fell
        // below the minimum leaves the list.
        ConcurrentSkipListMap<String, String> overTheLimit = kwGS.getOverTheLimit().getHexToBalanceOverTheLimitList();
        overTheLimit.clear();
        kwGS.getBalance().getHexToBalanceList().forEach((hex, bb) -> {
            if (bb.getGreenBalance().compareTo(DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT) >= 0) {
                overTheLimit.put(hex, bb.getAddress());
            }
        });
        // Runs last, once the balances and stakes of the whole slot are final.
        TkmStakeBeanHelper.updateAcceptedBets(kwGS);
    }

    private static void push(KeyWriterGlobalStatus kwGS, TransactionBox tbox) {
        String sith = tbox.sith();
        InternalTransactionBean itb = tbox.getItb();
        TkmValidityBean tvb = new TkmValidityBean();
        FeeBean noFee = new FeeBean(BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO);
        // Checked before any fee is computed, so a duplicate changes no balance and pays nothing.
        if (kwGS.getIncludedTransactions().isIncluded(sith)) {
            tvb.updateValues(sith, false, false, "duplicated transaction", noFee);
            // putIfAbsent keeps an outcome already recorded for this sith in the same status;
            // every other outcome overwrites with put.
            kwGS.getTransactionValidity().putIfAbsent(sith, tvb);
            return;
        }
        switch (itb.getTransactionType()) {
            case DECLARATION:
                if (!TkmSignUtils.isUrl64Address(itb.getTo())) {
                    tvb.updateValues(sith, false, false, "declaration without recipient address", noFee);
                } else {
                    // A null value counts as zero. A recipient with no balance yet gets a new
                    // entry.
                    credit(kwGS, itb.getTo(), orZero(itb.getGreenValue()), orZero(itb.getRedValue()));
                    tvb.updateValues(sith, true, true, null, noFee);
                }
                break;
            case PAY:
            case STAKE:
            case STAKE_UNDO:
            case REGISTER_MAIN:
            case REGISTER_OVERFLOW:
            case ASSIGN_OVERFLOW:
            case BLOB:
                FeeBean fee = TransactionFeeCalculator.getFeeBean(tbox);
                BigInteger total = fee.getCpu().add(fee.getMemory()).add(fee.getDisk());
                // Balances are keyed by the hex form of the address. A sender with no entry cannot
                // pay the fee and the transaction is not included.
                BalanceBean bb = kwGS.getBalance().getHexToBalanceList().get(TkmSignUtils.fromB64UrlToHEX(itb.getFrom()));
                // Green and red together must cover the fee; payFee decides the split.
                if (bb == null || bb.getGreenBalance().add(bb.getRedBalance()).compareTo(total) < 0) {
                    tvb.updateValues(sith, false, false, "the fee can not be paid", fee);
                    break;
                }
                // BLOB and STAKE_UNDO have no rule here, so check returns null for them and they
                // are valid whenever the fee is paid.
                String error = check(kwGS, itb, bb, total);
                if (error == null) {
                    // The effect is applied before the fee is taken, so check must already have
                    // counted the fee against the balance left after the amounts.
                    apply(kwGS, tbox, bb);
                }
                // Paid whether or not the transaction is valid. An included but invalid
                // transaction costs its sender the fee and nothing else.
                payFee(kwGS, bb, total);
                tvb.updateValues(sith, error == null, true, error, fee);
                break;
            default:
                tvb.updateValues(sith, false, false, "transaction type not implemented", noFee);
        }
        // Only included transactions enter the included set, so one refused for an unpaid fee or
        // an unknown type is not a duplicate later.
        if (tvb.isIncluded()) {
            kwGS.getIncludedTransactions().add(sith, itb.getNotBefore().getTime());
        }
        // put replaces any earlier outcome recorded for this sith.
        kwGS.getTransactionValidity().put(sith, tvb);
    }

    /**
     * @return why the transaction is not valid on the balance of its sender, null when it is
     */
    private static String check(KeyWriterGlobalStatus kwGS, InternalTransactionBean itb, BalanceBean bb, BigInteger fee) {
        switch (itb.getTransactionType()) {
            case PAY:
                BigInteger green = orZero(itb.getGreenValue());
                BigInteger red = orZero(itb.getRedValue());
                if (!TkmSignUtils.isUrl64Address(itb.getTo())) {
                    return "pay without recipient address";
                }
                if (green.signum() < 0 || red.signum() < 0) {
                    return "negative amount";
                }
                BigInteger greenLeft = bb.getGreenBalance().subtract(green);
                BigInteger redLeft = bb.getRedBalance().subtract(red);
                // Each colour must cover its own amount, and what is left of both together must
                // cover the fee. Example: green 10, red 2, paying green 8 and fee 3 leaves 2 + 2 =
                // 4, which is enough.
                if (greenLeft.signum() < 0 || redLeft.signum() < 0 || greenLeft.add(redLeft).compareTo(fee) < 0) {
                    return "the balance does not cover the amount and the fee";
                }
                return null;
            case STAKE:
                return TkmStakeBeanHelper.checkStake(itb);
            case ASSIGN_OVERFLOW:
                NodeManagerBean main = kwGS.getNodeManager().get(TkmSignUtils.fromB64UrlToHEX(itb.getFrom()));
                // A target that is not a URL64 address counts as no overflow, so it is never
                // decoded.
                NodeManagerBean overflow = TkmSignUtils.isUrl64Address(itb.getTo()) ? kwGS.getNodeManager().get(TkmSignUtils.fromB64UrlToHEX(itb.getTo())) : null;
                if (main == null || !main.isMain() || overflow == null || !overflow.isOverflow()) {
                    return "assignment not from a main to an overflow";
                }
                return null;
            default:
                return null;
        }
    }

    private static void apply(KeyWriterGlobalStatus kwGS, TransactionBox tbox, BalanceBean bb) {
        InternalTransactionBean itb = tbox.getItb();
        switch (itb.getTransactionType()) {
            case PAY:
                bb.setGreenBalance(bb.getGreenBalance().subtract(orZero(itb.getGreenValue())));
                bb.setRedBalance(bb.getRedBalance().subtract(orZero(itb.getRedValue())));
                credit(kwGS, itb.getTo(), orZero(itb.getGreenValue()), orZero(itb.getRedValue()));
                break;
            case STAKE:
                TkmStakeBeanHelper.stake(kwGS, tbox);
                break;
            case STAKE_UNDO:
                TkmStakeBeanHelper.undo(kwGS, tbox);
                break;
            case REGISTER_MAIN:
                NodeManagerBean main = node(kwGS, itb.getFrom());
                // Registering again overwrites the alias with the new message.
                main.setMain(true);
                main.setAlias(itb.getMessage());
                break;
            case REGISTER_OVERFLOW:
                node(kwGS, itb.getFrom()).setOverflow(true);
                break;
            case ASSIGN_OVERFLOW:
                node(kwGS, itb.getFrom()).setOverflowUrl64Addr(itb.getTo());
                break;
            default:
        }
    }

    /**
     * Takes the fee from the balance, red first, then green, and adds it to the reward.
     */
    private static void payFee(KeyWriterGlobalStatus kwGS, BalanceBean bb, BigInteger fee) {
        BigInteger red = fee.min(bb.getRedBalance());
        BigInteger green = fee.subtract(red);
        bb.setRedBalance(bb.getRedBalance().subtract(red));
        bb.setGreenBalance(bb.getGreenBalance().subtract(green));
        kwGS.getReward().setRedValue(kwGS.getReward().getRedValue().add(red));
        kwGS.getReward().setGreenValue(kwGS.getReward().getGreenValue().add(green));
    }

    private static void credit(KeyWriterGlobalStatus kwGS, String url64, BigInteger green, BigInteger red) {
        KeyWriterBalancesBean balances = kwGS.getBalance();
        String hex = TkmSignUtils.fromB64UrlToHEX(url64);
        // A new entry is created for an unknown recipient, and the mappers are updated on every
        // credit so the hex and URL64 forms stay paired.
        BalanceBean bb = balances.getHexToBalanceList().computeIfAbsent(hex, h -> new BalanceBean(url64));
        map(balances.getHexToBase64URLMapper(), balances.getUrl64ToHexMapper(), hex, url64);
        bb.setGreenBalance(bb.getGreenBalance().add(green));
        bb.setRedBalance(bb.getRedBalance().add(red));
    }

    private static NodeManagerBean node(KeyWriterGlobalStatus kwGS, String url64) {
        return kwGS.getNodeManager().computeIfAbsent(TkmSignUtils.fromB64UrlToHEX(url64), h -> new NodeManagerBean(url64));
    }

    private static BigInteger orZero(BigInteger value) {
        return value == null ? BigInteger.ZERO : value;
    }

    /**
     * Keeps the hex and URL64 forms of an address in the two mappers of a store.
     */
    public static void map(ConcurrentSkipListMap<String, String> hexToBase64URL, ConcurrentSkipListMap<String, String> url64ToHex, String hex, String url64) {
        hexToBase64URL.put(hex, url64);
        url64ToHex.put(url64, hex);
    }

    /**
     * The status of the next state, at epoch, slot and uid: the balances, stakes, stake undos,
     * addresses over the limit, accepted bets, mains and overflows and included transactions of
     * prev, copied, with no reward and no transaction validity yet. The transactions of the new
     * slot are applied by pushTransactions.
     *
     * @param transactions the transactions of the new slot
     * @param slotTime the start time of the new slot
     */
    public static KeyWriterGlobalStatus goToNextStatus(KeyWriterGlobalStatus prev, TransactionBox[] transactions, int epoch, int slot, String uid, long slotTime) {
        // The copy goes through the same JSON that persistGlobalStatus writes, so the new status
        // holds exactly what a save and load keep. Reward and transaction validity are not in that
        // JSON.
        return fromJson(epoch, slot, uid, toJson(prev));
    }

    /**
     * Saves the status in the folder of its slot (see the class); errors are logged.
     */
    public static void persistGlobalStatus(KeyWriterGlobalStatus kwGS) {
        String[] json = toJson(kwGS);
        String uid = kwGS.getCurrentUID();
        try {
            // An IOException from any write below stops the remaining writes, including the
            // .status file.
            Path dir = FileHelper.createSlotDirectory(kwGS.getCurrentEpoch(), kwGS.getCurrentSlot());
            for (int i = 0; i < STORES.length; i++) {
                FileHelper.writeStringToFile(dir, uid + "." + STORES[i], json[i], true);
            }
            FileHelper.writeStringToFile(dir, kwGS.getIncludedTransactions().getFileName(), json[STORES.length], true);
            // Written last, and loadGlobalStatus looks for this file first, so a save that failed
            // partway is read as no status.
            FileHelper.writeStringToFile(dir, uid + ".status", TkmTextUtils.toJson(new KeyWriterSerializableStatusBean(kwGS)), true);
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    /**
     * @return the status saved by persistGlobalStatus at epoch, slot and uid, with no reward and no
     * transaction validity; null when none was saved there or it cannot be read (logged)
     */
    public static KeyWriterGlobalStatus loadGlobalStatus(int epoch, int slot, String uid) {
        Path status = FileHelper.getBlockPath(epoch, slot, uid + ".status");
        if (!FileHelper.fileExists(status)) {
            return null;
        }
        try {
            String[] json = new String[STORES.length + 1];
            for (int i = 0; i < STORES.length; i++) {
                json[i] = FileHelper.readStringFromFile(FileHelper.getBlockPath(epoch, slot, uid + "." + STORES[i]));
            }
            // A bean is built only to get the file name of the included transactions, which
            // depends on the uid.
            IncludedTransactionBean included = new IncludedTransactionBean();
            included.setUid(uid);
            json[STORES.length] = FileHelper.readStringFromFile(FileHelper.getBlockPath(epoch, slot, included.getFileName()));
            return fromJson(epoch, slot, uid, json);
        } catch (FileNotFoundException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

    /**
     * @return the JSON of the stores of the status, in the order of STORES, then its included
     * transactions
     */
    private static String[] toJson(KeyWriterGlobalStatus kwGS) {
        return new String[]{
            TkmTextUtils.toJsonBB(kwGS.getBalance().getHexToBalanceList()),
            TkmTextUtils.toJsonSU(kwGS.getStakeUndo().getHexToStakeUndoList()),
            TkmTextUtils.toJsonSTB(kwGS.getStake().getHexToStakeList()),
            TkmTextUtils.toJsonOverTheLimit(kwGS.getOverTheLimit().getHexToBalanceOverTheLimitList()),
            TkmTextUtils.toJsonAcceptedBetByHolderMap(kwGS.getAcceptedBetBH().getHexToAcceptedBetByHolderList()),
            TkmTextUtils.nmbToJson(kwGS.getNodeManager()),
            TkmTextUtils.toJson(kwGS.getIncludedTransactions())};
    }

    /**
     * @return a status at epoch, slot and uid over the stores read from json (see toJson), with
     * their address mappers
     */
    private static KeyWriterGlobalStatus fromJson(int epoch, int slot, String uid, String[] json) {
        KeyWriterBalancesBean balance = new KeyWriterBalancesBean();
        // The address mappers are not in the JSON and are rebuilt from each bean's own address.
        TkmTextUtils.getListMapBalanceBeanFromJson(json[0]).forEach((hex, bb) -> {
            balance.getHexToBalanceList().put(hex, bb);
            map(balance.getHexToBase64URLMapper(), balance.getUrl64ToHexMapper(), hex, bb.getAddress());
        });
        KeyWriterStakeUndoBean stakeUndo = new KeyWriterStakeUndoBean();
        TkmTextUtils.getListMapStakeUndoBeanFromJson(json[1]).forEach((hex, sub) -> {
            stakeUndo.getHexToStakeUndoList().put(hex, sub);
            map(stakeUndo.getHexToBase64URLMapper(), stakeUndo.getUrl64ToHexMapper(), hex, sub.getAddress());
        });
        KeyWriterStakeBean stake = new KeyWriterStakeBean();
        TkmTextUtils.getListMapStakeBeanFromJson(json[2]).forEach((hex, sb) -> {
            stake.getHexToStakeList().put(hex, sb);
            map(stake.getHexToBase64URLMapper(), stake.getUrl64ToHexMapper(), hex, sb.getFromAddress());
        });
        KeyWriterBalancesOverTheLimitBean overTheLimit = new KeyWriterBalancesOverTheLimitBean();
        overTheLimit.getHexToBalanceOverTheLimitList().putAll(TkmTextUtils.getListMapOverTheLimitFromJson(json[3]));
        KeyWriterAcceptedBetByHolderBean acceptedBet = new KeyWriterAcceptedBetByHolderBean();
        TkmTextUtils.getListMapAcceptedBetByHolderFromJson(json[4]).forEach((hex, abh) -> {
            acceptedBet.getHexToAcceptedBetByHolderList().put(hex, abh);
            map(acceptedBet.getHexToBase64URLMapper(), acceptedBet.getUrl64ToHexMapper(), hex, abh.getHolderAddressURL64());
        });
        KeyWriterGlobalStatus kwGS = new KeyWriterGlobalStatus(epoch, slot, uid, balance, stakeUndo, stake, overTheLimit, acceptedBet);
        kwGS.getNodeManager().putAll(TkmTextUtils.getListMapNodeManagerBeanFromJson(json[5]));
        IncludedTransactionBean included = TkmTextUtils.getIncludedTransactionBeanFromJson(json[STORES.length]);
        // The uid is set again because the bean's file name follows it, so a status copied by
        // goToNextStatus saves under its own uid.
        included.setUid(uid);
        kwGS.setIncludedTransactions(included);
        return kwGS;
    }

    /**
     * Builds the block of the status from the transactions (those the status included), signed
     * with the key at keyIndex of nodeKeys and dated blockDate, after the T-1 block of the chain
     * state (see BlockUtils); writes it, reads it back and makes it the block of the chain state.
     *
     * @return valid, with the block read back, when it decodes; not valid with the error otherwise
     */
    public static BlockValidityBean generateBlock(KeyWriterGlobalStatus kwGS, TransactionBox[] transactions, InstanceWalletKeystoreInterface nodeKeys, int keyIndex, Date blockDate) {
        try {
            // Built, signed, then decoded and written.
            Path file = BlockUtils.writeBlock(BlockUtils.decodeBlock(BlockUtils.signBlock(BlockUtils.buildBlock(kwGS, transactions, nodeKeys, keyIndex, blockDate), nodeKeys, keyIndex)));
            // The block is decoded again from disk, so the block accepted is exactly the one
            // written.
            BlockBox bb = BlockUtils.decodeBlock(FileHelper.readStringFromFile(file));
            if (!bb.isValid()) {
                Log.log(Level.SEVERE, "block not valid when read back: " + file);
                return new BlockValidityBean(false, "block not valid when read back", bb);
            }
            // The chain state takes the new block hash only when the read-back block is valid.
            TkmCSBS.i().setBlockHash(bb.getBlockHash().messageInternalTB());
            F.g("block " + TkmTextUtils.getBlocksIdString(kwGS.getCurrentEpoch(), kwGS.getCurrentSlot()) + " of " + bb.getIbb().getTransactions().size() + " transactions written and read back: " + file);
            return new BlockValidityBean(true, null, bb);
        } catch (WalletException | IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return new BlockValidityBean(false, ex.getMessage(), null);
        }
    }
}
