package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.api.data.StakeDataBean;
import com.prinovan.takamakachain.db.embedded.balance.BalanceBean;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByTargetBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterAcceptedBetByHolderBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStakeBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStakeUndoBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The stake rules and the accepted bets.
 * <p>
 * A stake is a bet of green coins of its holder (from) on a target (to). A holder has one bet a
 * target: a new stake on the same target replaces the bet. A stake below the minimum bet
 * (MINIMUM_STAKE_BET_UNIT TK) is refused. A stake undo takes back every bet of its holder.
 * <p>
 * A bet is accepted when the holder's green balance covers it: the bets of a holder are taken in
 * the order they were made, and each is accepted while the sum of the accepted ones stays within
 * the balance. So a holder whose balance was just its bet, with no credit left for the fee of the
 * stake, has the bet refused: the fee took the balance below the bet.
 */
public class TkmStakeBeanHelper {

    /**
     * @return the smallest bet a stake may place
     */
    public static BigInteger getMinimumBet() {
        // Read on each call, so it follows the current CONFIG.
        return TkmTK.unitTK(DefaultInitParameters.CONFIG.MINIMUM_STAKE_BET_UNIT);
    }

    /**
     * @return why the stake is refused, null when it may be placed
     */
    public static String checkStake(InternalTransactionBean itb) {
        // A target that is not a URL64 address is refused before the amount is looked at.
        if (!TkmSignUtils.isUrl64Address(itb.getTo())) {
            return "stake without target address";
        }
        // A null amount counts as below the minimum; a bet exactly at the minimum passes.
        if (itb.getGreenValue() == null || itb.getGreenValue().compareTo(getMinimumBet()) < 0) {
            return "stake below the minimum bet";
        }
        return null;
    }

    /**
     * Places the stake of the box: the bet of its holder on its target, dated by the transaction.
     */
    public static void stake(KeyWriterGlobalStatus kwGS, TransactionBox tbox) {
        InternalTransactionBean itb = tbox.getItb();
        KeyWriterStakeBean stakes = kwGS.getStake();
        // Stakes are keyed by the hex form of the holder; the URL64 form is kept in the mappers.
        String hex = TkmSignUtils.fromB64UrlToHEX(itb.getFrom());
        // The first stake of a holder creates its bean, and later stakes reuse it.
        StakeBean holder = stakes.getHexToStakeList().computeIfAbsent(hex, h -> new StakeBean(itb.getFrom()));
        // The holder is recorded in both mappers, because undo removes it from both.
        TkmOperations.map(stakes.getHexToBase64URLMapper(), stakes.getUrl64ToHexMapper(), hex, itb.getFrom());
        StakeDataBean bet = new StakeDataBean();
        bet.setToAddress(itb.getTo());
        bet.setValue(itb.getGreenValue());
        // notBefore must be set here; a transaction that passed the syntax check has it. This date
        // is the first sort key in updateAcceptedBets.
        bet.setStakeDate(itb.getNotBefore().getTime());
        // sith breaks ties between bets made at the same millisecond.
        bet.setSith(tbox.sith());
        // Same target key, so staking again sets the amount rather than adding to it.
        holder.getStakeBetList().put(TkmTextUtils.getSortingString(itb.getTo()), bet);
    }

    /**
     * Takes back every bet of the holder of the box, and keeps the undo with its date.
     */
    public static void undo(KeyWriterGlobalStatus kwGS, TransactionBox tbox) {
        InternalTransactionBean itb = tbox.getItb();
        String hex = TkmSignUtils.fromB64UrlToHEX(itb.getFrom());
        KeyWriterStakeBean stakes = kwGS.getStake();
        // The mappers are cleaned only when the holder had stakes; the URL64 key removed is the
        // one the hex mapper held.
        if (stakes.getHexToStakeList().remove(hex) != null) {
            stakes.getUrl64ToHexMapper().remove(stakes.getHexToBase64URLMapper().remove(hex));
        }
        // The undo is recorded even when the holder had no stakes, and a later undo by the same
        // holder replaces it.
        StakeUndoBean sub = new StakeUndoBean();
        sub.setAddress(itb.getFrom());
        sub.setUndoDate(itb.getNotBefore());
        KeyWriterStakeUndoBean undos = kwGS.getStakeUndo();
        undos.getHexToStakeUndoList().put(hex, sub);
        TkmOperations.map(undos.getHexToBase64URLMapper(), undos.getUrl64ToHexMapper(), hex, itb.getFrom());
    }

    /**
     * Recomputes the accepted bets of the status from its stakes and balances (see the class).
     */
    public static void updateAcceptedBets(KeyWriterGlobalStatus kwGS) {
        KeyWriterAcceptedBetByHolderBean accepted = kwGS.getAcceptedBetBH();
        // Rebuilt from scratch on each call, so a holder whose stakes were undone or whose balance
        // fell loses the bets it can no longer cover.
        accepted.getHexToAcceptedBetByHolderList().clear();
        accepted.getHexToBase64URLMapper().clear();
        accepted.getUrl64ToHexMapper().clear();
        kwGS.getStake().getHexToStakeList().forEach((hex, holder) -> {
            BalanceBean bb = kwGS.getBalance().getHexToBalanceList().get(hex);
            // A holder with no balance entry counts as holding zero, so none of its bets is
            // accepted.
            BigInteger left = bb == null ? BigInteger.ZERO : bb.getGreenBalance();
            List<StakeDataBean> bets = new ArrayList<>(holder.getStakeBetList().values());
            // Oldest first, then by sith, so the outcome does not depend on the map's order by
            // target.
            bets.sort(Comparator.comparingLong(StakeDataBean::getStakeDate).thenComparing(StakeDataBean::getSith));
            ConcurrentSkipListMap<String, BigInteger> covered = new ConcurrentSkipListMap<>();
            for (StakeDataBean bet : bets) {
                // A bet that does not fit is skipped, but later smaller ones can still fit: with a
                // balance of 100 and bets 60, 50, 30 in that order, 60 and 30 are accepted and 10
                // is left.
                if (bet.getValue().compareTo(left) <= 0) {
                    left = left.subtract(bet.getValue());
                    // Summed in case two bets name the same target address.
                    covered.merge(bet.getToAddress(), bet.getValue(), BigInteger::add);
                }
            }
            // A holder with nothing covered gets no entry at all.
            if (!covered.isEmpty()) {
                AcceptedBetByHolderBean abh = new AcceptedBetByHolderBean();
                abh.setHolderAddressURL64(holder.getFromAddress());
                abh.setCoveredBets(covered);
                accepted.getHexToAcceptedBetByHolderList().put(hex, abh);
                TkmOperations.map(accepted.getHexToBase64URLMapper(), accepted.getUrl64ToHexMapper(), hex, holder.getFromAddress());
            }
        });
    }

    /**
     * @return the accepted bets, by holder, of the status saved at epoch, slot and state uid; empty
     * when no status was saved there
     */
    public static ConcurrentSkipListSet<AcceptedBetByHolderBean> getAcceptedBetByHolderAtPointInTime(int epoch, int slot, String uid) {
        ConcurrentSkipListSet<AcceptedBetByHolderBean> result = new ConcurrentSkipListSet<>();
        // Null when no status was saved there, which leaves the set empty.
        KeyWriterGlobalStatus kwGS = TkmOperations.loadGlobalStatus(epoch, slot, uid);
        if (kwGS != null) {
            result.addAll(kwGS.getAcceptedBetBH().getHexToAcceptedBetByHolderList().values());
        }
        return result;
    }

    /**
     * @return the accepted bets, by target, of the status saved at epoch, slot and state uid
     */
    public static ConcurrentSkipListMap<String, AcceptedBetByTargetBean> getAcceptedBetByTargetAtPointInTime(int epoch, int slot, String uid) {
        return convertAcceptedBetByHolderToAcceptedBetByTarget(getAcceptedBetByHolderAtPointInTime(epoch, slot, uid));
    }

    /**
     * Turns the bets each holder covers into the bets each target accepted.
     *
     * @return the accepted bets by target address (URL64), each with its amounts by holder
     */
    public static ConcurrentSkipListMap<String, AcceptedBetByTargetBean> convertAcceptedBetByHolderToAcceptedBetByTarget(ConcurrentSkipListSet<AcceptedBetByHolderBean> acceptedBetByHolder) {
        ConcurrentSkipListMap<String, AcceptedBetByTargetBean> result = new ConcurrentSkipListMap<>();
        // Turns holder → target → amount into target → holder → amount; H covering T1:10 and T2:5
        // gives T1{H:10} and T2{H:5}.
        acceptedBetByHolder.forEach(abh -> abh.getCoveredBets().forEach((target, amount) -> result
                .computeIfAbsent(target, TkmStakeBeanHelper::emptyTarget)
                .getAcceptedBet().merge(abh.getHolderAddressURL64(), amount, BigInteger::add)));
        return result;
    }

    /**
     * Adds the accepted bets of right to those of left.
     *
     * @return left
     */
    public static AcceptedBetByTargetBean sumRightToLeft(AcceptedBetByTargetBean left, AcceptedBetByTargetBean right) {
        // Only left changes, and holders in both are summed: left {A:3} plus right {A:2, B:1}
        // gives left {A:5, B:1}.
        right.getAcceptedBet().forEach((holder, amount) -> left.getAcceptedBet().merge(holder, amount, BigInteger::add));
        return left;
    }

    /**
     * @return a copy of the map whose beans and bet maps are copies too
     */
    public static ConcurrentSkipListMap<String, AcceptedBetByTargetBean> deepCopy(ConcurrentSkipListMap<String, AcceptedBetByTargetBean> acceptedBetByTarget) {
        ConcurrentSkipListMap<String, AcceptedBetByTargetBean> result = new ConcurrentSkipListMap<>();
        acceptedBetByTarget.forEach((target, abt) -> {
            // Each target gets a new map, so a change to the copy does not reach the original.
            AcceptedBetByTargetBean copy = emptyTarget(abt.getTargetUrl64Addr());
            copy.getAcceptedBet().putAll(abt.getAcceptedBet());
            result.put(target, copy);
        });
        return result;
    }

    /**
     * Each target bean starts with its own empty map, so callers can merge into it directly.
     */
    private static AcceptedBetByTargetBean emptyTarget(String target) {
        AcceptedBetByTargetBean abt = new AcceptedBetByTargetBean();
        abt.setTargetUrl64Addr(target);
        abt.setAcceptedBet(new ConcurrentSkipListMap<>());
        return abt;
    }
}
