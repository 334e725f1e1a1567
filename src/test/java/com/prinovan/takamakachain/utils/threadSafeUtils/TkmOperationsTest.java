/*
 * Runs batches of signed transactions through TkmOperations on an emptied chain and checks
 * validity, balances, fees, stakes and accepted bets. Every box is built from one shared keystore
 * by key index. push creates a fresh global status and pushes the boxes in array order. Results
 * are then read back by sith, and balances by hex key. Order matters: each declaration is placed
 * before the transactions that spend it. One test also saves, reloads and carries a status into
 * later slots.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.db.embedded.balance.BalanceBean;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.main.TestTkmStake;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TkmStakeBeanHelper;
import com.prinovan.takamakachain.transactions.fee.TransactionFeeCalculator;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TkmOperationsTest {

    /**
     * Shared by every test; "holder i" in the tests means the key at index i of this keystore.
     */
    private static InstanceWalletKeyStoreBCED25519 w;

    @BeforeAll
    static void wallet() throws Exception {
        FileHelper.initProjectFiles();
        w = new InstanceWalletKeyStoreBCED25519("operations_test_wallet");
    }

    @BeforeEach
    void emptyChain() throws Exception {
        // Each test starts from an empty chain folder and a shut-down state, so balances and
        // stakes from another test do not leak in.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
    }

    private static String key(int i) throws Exception {
        return w.getPublicKeyAtIndexURL64(i);
    }

    private static InternalTransactionBean itb(TransactionType type, int from, int to, BigInteger green, BigInteger red, String message) throws Exception {
        // A negative recipient index means no recipient, as used for blobs and stake undos.
        return TransactionGenerator.getTransactionBean(type, key(from), to < 0 ? null : key(to), green, red, message);
    }

    private static TransactionBox box(TransactionType type, int from, int to, BigInteger green, BigInteger red, String message) throws Exception {
        // Signs with the key at the sender's own index, then verifies the result, which yields the
        // box with its sith and validity.
        return TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(itb(type, from, to, green, red, message), w, from));
    }

    private static KeyWriterGlobalStatus push(TransactionBox... boxes) {
        // A new status is built for every push, so one push never sees the results of another.
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(boxes, 0, 0, "uid", 0);
        TkmOperations.pushTransactions(kwGS, boxes);
        return kwGS;
    }

    private static TkmValidityBean result(KeyWriterGlobalStatus kwGS, TransactionBox box) {
        return kwGS.getTransactionValidity().get(box.sith());
    }

    private static BalanceBean balance(KeyWriterGlobalStatus kwGS, int i) throws Exception {
        // Balances are keyed by the hex form of the key, so the URL64 key is converted first. A
        // holder that never received coins has no entry, and this returns null (see the holder 2
        // check).
        return kwGS.getBalance().getHexToBalanceList().get(TkmSignUtils.fromB64UrlToHEX(key(i)));
    }

    private static BigInteger fee(TransactionBox box) {
        // Only the disk part of the fee is compared; the first test shows that CPU and memory are
        // zero for pays.
        return TransactionFeeCalculator.getFeeBean(box).getDisk();
    }

    @Test
    void theFourPaysOfTheTestMainCostTheirExactFees() throws Exception {
        // The messages are 21, 23, 25 and 27 characters long. The expected disk fees rise by
        // 266,667, then 266,666, then 266,667, so here the fee grows with the message.
        String[] messages = {"Pay all, 100% red fee", "Pay all, 100% green fee", "Pay all red, 100% red fee", "Pay all red, 100% green fee"};
        long[] fees = {73333333, 73600000, 73866666, 74133333};
        for (int i = 0; i < messages.length; i++) {
            TransactionBox pay = box(TransactionType.PAY, 0, 1, TkmTK.unitTK(100), BigInteger.ZERO, messages[i]);
            assertEquals(BigInteger.valueOf(fees[i]), fee(pay));
            assertEquals(BigInteger.ZERO, TransactionFeeCalculator.getFeeBean(pay).getCpu().add(TransactionFeeCalculator.getFeeBean(pay).getMemory()));
        }
        // A box with no transaction gives no fee bean at all.
        assertNull(TransactionFeeCalculator.getFeeBean(new TransactionBox()));
    }

    @Test
    void aPayNeedsItsAmountAndItsFeeElseOnlyTheFeeIsTaken() throws Exception {
        TransactionBox pay = box(TransactionType.PAY, 0, 9, TkmTK.unitTK(100), BigInteger.ZERO, "pay");
        TransactionBox shortPay = box(TransactionType.PAY, 1, 9, TkmTK.unitTK(100), BigInteger.ZERO, "pay");
        TransactionBox emptyPay = box(TransactionType.PAY, 2, 9, BigInteger.ONE, BigInteger.ZERO, "pay");
        TransactionBox smallPay = box(TransactionType.PAY, 3, 9, BigInteger.ONE, BigInteger.ZERO, "pay");
        BigInteger fee = fee(pay);
        // Holder 0 declares 100 TK plus exactly one fee. Holder 1 declares 100 TK plus one unit
        // less than the fee. Holder 2 declares nothing. Holder 3 declares only 10 green and 10 red
        // units against a one-unit pay.
        KeyWriterGlobalStatus kwGS = push(
                box(TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(100), fee, ""), pay,
                box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(100), fee.subtract(BigInteger.ONE), ""), shortPay, emptyPay,
                box(TransactionType.DECLARATION, 3, 3, BigInteger.TEN, BigInteger.TEN, ""), smallPay);

        assertTrue(result(kwGS, pay).isIncluded() && result(kwGS, pay).isValid());
        // Holder 0 spent everything: the 100 TK went to holder 9, and the red declaration covered
        // the fee.
        assertEquals(BigInteger.ZERO, balance(kwGS, 0).getGreenBalance().add(balance(kwGS, 0).getRedBalance()));
        assertEquals(TkmTK.unitTK(100), balance(kwGS, 9).getGreenBalance());

        assertTrue(result(kwGS, shortPay).isIncluded());
        // The short pay is included but fails, and its fee is still taken. Red is drained and
        // green loses one unit, so the fee came from red first and then from green.
        assertFalse(result(kwGS, shortPay).isValid());
        assertEquals(BigInteger.ZERO, balance(kwGS, 1).getRedBalance());
        assertEquals(TkmTK.unitTK(100).subtract(BigInteger.ONE), balance(kwGS, 1).getGreenBalance());
        // Holder 9 still holds only the first pay; the short pay moved nothing.
        assertEquals(TkmTK.unitTK(100), balance(kwGS, 9).getGreenBalance());

        // Holder 2 cannot pay a fee, so its pay is not even included and no balance entry is
        // created.
        assertFalse(result(kwGS, emptyPay).isIncluded() || result(kwGS, emptyPay).isValid());
        assertNull(balance(kwGS, 2));
        // Holder 3's 20 units fall far short of a fee, so the one-unit pay is dropped and its
        // declared green stays.
        assertFalse(result(kwGS, smallPay).isIncluded());
        assertEquals(BigInteger.TEN, balance(kwGS, 3).getGreenBalance());
        // The reward is exactly the fees of the two included pays; the declarations add nothing to
        // it.
        assertEquals(fee.add(fee(shortPay)), kwGS.getReward().getRedValue().add(kwGS.getReward().getGreenValue()));
    }

    @Test
    void aRecipientOrTargetThatIsNotAnAddressIsRefusedBesideAGoodPay() throws Exception {
        TransactionBox[] bad = new TransactionBox[4];
        TransactionType[] types = {TransactionType.DECLARATION, TransactionType.PAY, TransactionType.STAKE, TransactionType.ASSIGN_OVERFLOW};
        for (int i = 0; i < types.length; i++) {
            // Every bad box names "abcdef" as its recipient or target, which is not a key address.
            bad[i] = TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(
                    TransactionGenerator.getTransactionBean(types[i], key(0), "abcdef", TkmTK.unitTK(300), BigInteger.ZERO, ""), w, 0));
        }
        TransactionBox pay = box(TransactionType.PAY, 0, 9, TkmTK.unitTK(10), BigInteger.ZERO, "pay");
        KeyWriterGlobalStatus kwGS = push(box(TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(1000), BigInteger.ZERO, ""),
                bad[0], bad[1], bad[2], bad[3], pay);

        // A declaration to a non-address is dropped outright, while the pay, stake and
        // assign-overflow are included as failures.
        assertFalse(result(kwGS, bad[0]).isIncluded());
        for (int i = 1; i < bad.length; i++) {
            assertTrue(result(kwGS, bad[i]).isIncluded() && !result(kwGS, bad[i]).isValid());
        }
        // The good pay placed after them still goes through, and the failed stake leaves no bet
        // behind.
        assertTrue(result(kwGS, pay).isValid());
        assertEquals(TkmTK.unitTK(10), balance(kwGS, 9).getGreenBalance());
        assertTrue(kwGS.getStake().getHexToStakeList().isEmpty());
    }

    @Test
    void aBlobIsIncludedAndPaysItsFee() throws Exception {
        // A blob has no recipient and no amounts; its content is the message.
        TransactionBox blob = box(TransactionType.BLOB, 4, -1, null, null, "{\"type\":\"text\"}");
        KeyWriterGlobalStatus kwGS = push(box(TransactionType.DECLARATION, 4, 4, BigInteger.ZERO, TkmTK.unitTK(1), ""), blob);

        assertTrue(result(kwGS, blob).isIncluded() && result(kwGS, blob).isValid());
        // Holder 4 declared only red, so the blob's fee is taken from red.
        assertEquals(TkmTK.unitTK(1).subtract(fee(blob)), balance(kwGS, 4).getRedBalance());
    }

    @Test
    void stakesAndUndosFollowTheStakeRules() throws Exception {
        // The 199 TK bet is one TK under the 200 TK bets that holders 2 and 3 place below. first
        // and replacing both bet on holder 5; second bets on holder 6.
        TransactionBox low = box(TransactionType.STAKE, 0, 5, TkmTK.unitTK(199), null, "");
        TransactionBox first = box(TransactionType.STAKE, 0, 5, TkmTK.unitTK(300), null, "");
        TransactionBox replacing = box(TransactionType.STAKE, 0, 5, TkmTK.unitTK(400), null, "");
        // The pause keeps the bet on holder 6 from sharing a millisecond with the earlier boxes,
        // so it counts as made after the 400 TK bet.
        Thread.sleep(2);
        TransactionBox second = box(TransactionType.STAKE, 0, 6, TkmTK.unitTK(700), null, "");
        // Holder 1 never gets a declaration, so both its bet and its undo have no coin behind
        // them.
        TransactionBox empty = box(TransactionType.STAKE, 1, 5, TkmTK.unitTK(200), null, "");
        TransactionBox noCredit = box(TransactionType.STAKE, 2, 5, TkmTK.unitTK(200), null, "");
        TransactionBox undo = box(TransactionType.STAKE_UNDO, 3, -1, null, null, "");
        TransactionBox emptyUndo = box(TransactionType.STAKE_UNDO, 1, -1, null, null, "");
        // Holder 2 declares exactly 200 TK and bets all of it. Holder 3 declares 1000 TK, bets 200
        // TK on holder 5 and then undoes the bet in the same batch.
        KeyWriterGlobalStatus kwGS = push(box(TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(1000), BigInteger.ZERO, ""),
                low, first, replacing, second, empty,
                box(TransactionType.DECLARATION, 2, 2, TkmTK.unitTK(200), BigInteger.ZERO, ""), noCredit,
                box(TransactionType.DECLARATION, 3, 3, TkmTK.unitTK(1000), BigInteger.ZERO, ""),
                box(TransactionType.STAKE, 3, 5, TkmTK.unitTK(200), null, ""), undo, emptyUndo);

        assertTrue(result(kwGS, low).isIncluded());
        // The 199 TK bet is charged as an included failure, while holder 2's 200 TK bet passes.
        assertFalse(result(kwGS, low).isValid());
        assertFalse(result(kwGS, empty).isIncluded() || result(kwGS, emptyUndo).isIncluded());
        assertTrue(result(kwGS, noCredit).isValid() && result(kwGS, undo).isValid());
        // Holder 0 ends with two bets, not three: the 400 TK bet on holder 5 took the place of the
        // 300 TK one, and the 700 TK bet on holder 6 is the other.
        assertEquals(2, kwGS.getStake().getHexToStakeList().get(TkmSignUtils.fromB64UrlToHEX(key(0))).getStakeBetList().size());
        assertEquals(2, kwGS.getStake().getHexToStakeList().size(), "holders 0 and 2: holder 3 took its bet back");
        // The undo is recorded under holder 3's hex key while its bet is gone from the stake list.
        assertTrue(kwGS.getStakeUndo().getHexToStakeUndoList().containsKey(TkmSignUtils.fromB64UrlToHEX(key(3))));
        assertEquals(Set.of(TkmSignUtils.fromB64UrlToHEX(key(0)), TkmSignUtils.fromB64UrlToHEX(key(3))),
                kwGS.getOverTheLimit().getHexToBalanceOverTheLimitList().keySet(), "holder 2 has less than 200 TK left");

        // holder 0 (about 999.7 TK) covers its 400 TK bet, made first, but not the 700 TK one
        // after it; holder 2 paid the fee out of its 200 TK bet
        Map<String, AcceptedBetByHolderBean> accepted = kwGS.getAcceptedBetBH().getHexToAcceptedBetByHolderList();
        assertEquals(Set.of(TkmSignUtils.fromB64UrlToHEX(key(0))), accepted.keySet());
        // Covered bets are keyed by the target's URL64 key, while the holder map above uses hex
        // keys.
        assertEquals(Map.of(key(5), TkmTK.unitTK(400)), accepted.values().iterator().next().getCoveredBets());
    }

    @Test
    void statusesAreSavedReadBackAndCarriedToTheNextSlot() throws Exception {
        TkmCSBS.i().saveCSB();
        // One keystore entry per transaction, both the same wallet.
        InstanceWalletKeystoreInterface[] wallets = {w, w};
        InternalTransactionBean declaration = itb(TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(300), BigInteger.ZERO, "");
        TkmValidityBean[] results = TransactionGenerator.testTransactions(wallets,
                new InternalTransactionBean[]{declaration, itb(TransactionType.STAKE, 0, 5, TkmTK.unitTK(200), BigInteger.ZERO, "")});
        // testTransactions processes the two transactions in order and returns one validity for
        // each.
        assertTrue(results[0].isValid() && results[1].isValid());

        int epoch = TkmCSBS.i().getEpoch();
        int slot = TkmCSBS.i().getSlot();
        String uid = TkmCSBS.i().getDatabaseUIDD();
        KeyWriterGlobalStatus saved = TkmCSBS.i().loadDefault();
        // The declaration pays no fee and the stake only its disk fee. The 200 TK bet itself is
        // not taken out of the green balance.
        assertEquals(balance(saved, 0).getGreenBalance(), TkmTK.unitTK(300).subtract(results[1].getDiskFee()));
        assertEquals(1, TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(epoch, slot, uid).size());
        // Accepted bets are looked up by epoch, slot and database uid together; the same point in
        // time under another uid has none.
        assertTrue(TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(epoch, slot, "another uid").isEmpty());

        // The same internal declaration is signed again into a new box.
        TransactionBox again = TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(declaration, w, 0));
        KeyWriterGlobalStatus next = TkmOperations.goToNextStatus(saved, new TransactionBox[]{again}, epoch, slot + 1, "next", 0);
        // The box is pushed twice but credited once, giving 600 TK minus the stake fee.
        TkmOperations.pushTransactions(next, new TransactionBox[]{again, again});
        assertTrue(result(next, again).isValid());
        assertEquals(TkmTK.unitTK(600).subtract(results[1].getDiskFee()), balance(next, 0).getGreenBalance());
        // saved still reads 300 TK minus the fee, so only the new status changed.
        assertEquals(TkmTK.unitTK(300).subtract(results[1].getDiskFee()), balance(saved, 0).getGreenBalance());
        // The accepted bet from the stake carries over into the next slot.
        assertEquals(1, next.getAcceptedBetBH().getHexToAcceptedBetByHolderList().size());

        TkmOperations.persistGlobalStatus(next);
        // next is persisted, loaded back by epoch, slot and uid, and moved on one more slot with
        // no boxes passed.
        KeyWriterGlobalStatus later = TkmOperations.goToNextStatus(TkmOperations.loadGlobalStatus(epoch, slot + 1, "next"), null, epoch, slot + 2, "later", 0);
        TkmOperations.pushTransactions(later, new TransactionBox[]{again});
        // The box already applied in the previous slot is not included again, and the balance
        // stays as it was.
        assertFalse(result(later, again).isIncluded());
        assertEquals(balance(next, 0).getGreenBalance(), balance(later, 0).getGreenBalance());
    }

    @Test
    void theStakeMainsBatchesGiveTheirResults() throws Exception {
        // Indices below refer to the order of the array that TestTkmStake builds.
        TransactionBox[] batch = TestTkmStake.setupTests();
        KeyWriterGlobalStatus kwGS = push(batch);
        // the undo from alice's key 0, which has no coin; the qTESLA one is signed by its own key
        assertFalse(result(kwGS, batch[1]).isIncluded());
        assertTrue(result(kwGS, batch[4]).isValid());
        assertTrue(result(kwGS, batch[3]).isValid());
        // the pay over the balance and bob's move that leaves nothing for the fee only pay a fee
        assertTrue(result(kwGS, batch[5]).isIncluded() && !result(kwGS, batch[5]).isValid());
        assertTrue(result(kwGS, batch[7]).isIncluded() && !result(kwGS, batch[7]).isValid());
        assertFalse(result(kwGS, batch[13]).isValid());
        BigInteger fees = kwGS.getReward().getGreenValue().add(kwGS.getReward().getRedValue());
        BigInteger expected = BigInteger.ZERO;
        // Indices 0, 1, 2, 6 and 8 are left out, so those boxes must add nothing to the reward for
        // the sums to match.
        for (int i : new int[]{3, 4, 5, 7, 9, 10, 11, 12, 13}) {
            expected = expected.add(fee(batch[i]));
        }
        assertEquals(expected, fees, "bob's move is charged once");
        // the last bet on alice's key 1 (888 TK) is covered by her 1000 TK less the fees
        AcceptedBetByHolderBean alice = kwGS.getAcceptedBetBH().getHexToAcceptedBetByHolderList().firstEntry().getValue();
        assertEquals(1, kwGS.getAcceptedBetBH().getHexToAcceptedBetByHolderList().size());
        assertEquals(Map.of(batch[3].getItb().getFrom(), new BigInteger("888000000000")), alice.getCoveredBets());

        // The next slot starts from kwGS with no boxes passed, then takes the second batch.
        KeyWriterGlobalStatus next = TkmOperations.goToNextStatus(kwGS, null, 0, 1, "next", 0);
        TkmOperations.pushTransactions(next, TestTkmStake.setupTests2());
        assertTrue(next.getAcceptedBetBH().getHexToAcceptedBetByHolderList().isEmpty());
        assertEquals(1, next.getStake().getHexToStakeList().size(), "only bob's bet on charlie, which he cannot cover");
    }
}
