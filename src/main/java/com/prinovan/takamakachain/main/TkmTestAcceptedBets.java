/*
 * Runs two rounds of transactions against the chain state held by the TkmCSBS singleton. Wallets
 * are opened from named keystores, and each transaction bean is built with a keystore and key
 * index, turned to JSON and read back through verifyTransactionIntegrity into a TransactionBox.
 * The first batch seeds a KeyWriterGlobalStatus. That status is pushed, persisted, queried for
 * accepted bets by holder and by target, and used to generate a block with the nodeQT keystore.
 * After TkmCSBS is advanced, a second batch is derived from the first status, pushed and
 * persisted, and the holder view is printed again. The state is then saved and shut down.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.transactions.TkmStakeBeanHelper;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByTargetBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class TkmTestAcceptedBets {
    public static void main(String[] args) throws IOException, TransactionCanNotBeCreatedException, TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, InterruptedException, UnlockWalletException {
        // Called before the folder clean-up below, which takes its paths from the same FileHelper.
        FileHelper.initProjectFiles();

        System.out.println("clean queue at startup");
        // Empties tbox_cache_folder under the application directory and then the chain directory,
        // so data left by an earlier run is not mixed into this one.
        FileHelper.deleteFolderContent(Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(), "tbox_cache_folder").toFile());
        System.out.println("clean chain at startup");
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        // Six ED25519 keystores, each identified by a string name; only their public keys at
        // indexes 0, 1 and 3 are used below.
        InstanceWalletKeyStoreBCED25519 aliceKeys = new InstanceWalletKeyStoreBCED25519("alice_test_wallet");
        InstanceWalletKeyStoreBCED25519 bobKeys = new InstanceWalletKeyStoreBCED25519("bob_test_wallet");
        InstanceWalletKeyStoreBCED25519 malloryKeys = new InstanceWalletKeyStoreBCED25519("mallory_test_wallet");
        InstanceWalletKeyStoreBCED25519 charlieKeys = new InstanceWalletKeyStoreBCED25519("charlie_test_wallet");
        InstanceWalletKeyStoreBCED25519 malcomKeys = new InstanceWalletKeyStoreBCED25519("malcom_test_wallet");
        InstanceWalletKeyStoreBCED25519 kevinKeys = new InstanceWalletKeyStoreBCED25519("kevin_test_wallet");

        // aliceQT builds its own declaration and stake undo with the same pattern as the ED25519
        // wallets; nodeQT is used only once, as the keystore handed to generateBlock.
        InstanceWalletKeyStoreBCQTESLAPSSC1 aliceQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("aliceQT");
        InstanceWalletKeyStoreBCQTESLAPSSC1 nodeQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("test_node_QT");

        // Every transaction follows one pattern: getTransactionBean builds a bean of the given
        // type, createGenericTransaction builds it with a keystore and key index, and toJson turns
        // the result into a string. The key index always equals the index of the key in the first
        // address argument, so keep the two aligned when adding entries.
        String aliceDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, aliceKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000000"), BigInteger.ZERO, ""), aliceKeys, 0));
        String aliceDeclarationQT100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, aliceQT.getPublicKeyAtIndexURL64(0), aliceQT.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000001"), BigInteger.ZERO, ""), aliceQT, 0));
        // This declaration names malcomKeys index 0 as both addresses, unlike the declarations
        // above, which point index 0 at index 1.
        String malcomD = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, malcomKeys.getPublicKeyAtIndexURL64(0), malcomKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(1250), BigInteger.ZERO, ""), malcomKeys, 0));
        // Both index-0 STAKE entries target kevinKeys index 0 with different amounts; as in most
        // STAKE beans here, the fifth argument is null rather than a BigInteger.
        String malcomS = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, malcomKeys.getPublicKeyAtIndexURL64(0), kevinKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(200), null, ""), malcomKeys, 0));
        String malcomS_a = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, malcomKeys.getPublicKeyAtIndexURL64(0), kevinKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(300), null, ""), malcomKeys, 0));

        // The index-1 pair repeats the malcom pattern for key index 1, so two keys of this
        // keystore have DECLARATION entries and both stake on the same kevinKeys target.
        String malcomD1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, malcomKeys.getPublicKeyAtIndexURL64(1), malcomKeys.getPublicKeyAtIndexURL64(1), TkmTK.unitTK(250), BigInteger.ZERO, ""), malcomKeys, 1));
        String malcomS1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, malcomKeys.getPublicKeyAtIndexURL64(1), kevinKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(1000), null, ""), malcomKeys, 1));


        String aliceStakeValid_pre_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("777000000000"), null, ""), aliceKeys, 1));
        String aliceStakeValid_pre_2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("888000000000"), null, ""), aliceKeys, 1));
        // STAKE_UNDO beans carry only the first address; the target and both amounts are null.
        // This one uses index 0, while the next uses index 1, the key that the STAKE entries above
        // use.
        String aliceStakeUndoInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(0), null, null, null, ""), aliceKeys, 0));
        String aliceStakeUndoValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceKeys, 1));

        String aliceQTStakeUndoValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE_UNDO, aliceQT.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceQT, 1));

        // PAY from aliceKeys index 1 to index 3 of the same keystore, carrying a message string;
        // the amount is in the fourth argument, with zero in the fifth.
        String alicePayIncludedInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("2000000000000"), BigInteger.ZERO, "invalid pay included"), aliceKeys, 1));

        // The bobKeys declaration and move put zero in the fourth argument and the amount in the
        // fifth, the opposite split from the aliceKeys entries.
        String bobDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, bobKeys.getPublicKeyAtIndexURL64(0), bobKeys.getPublicKeyAtIndexURL64(1), BigInteger.ZERO, new BigInteger("100000000000"), ""), bobKeys, 0));

        // Sent from bobKeys index 1 back to index 0, the reverse direction of the declaration
        // above; its JSON is verified twice, into transactions[7] and [8].
        String bobMove100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1), bobKeys.getPublicKeyAtIndexURL64(0), BigInteger.ZERO, new BigInteger("100000000000"), ""), bobKeys, 1));
        String aliceStakeValid1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null, ""), aliceKeys, 1));
        // Built from the same arguments as aliceStakeValid1 but by a separate
        // createGenericTransaction call; it goes into slot 10, next to slot 9.
        String aliceStakeValid2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null, ""), aliceKeys, 1));

        String aliceStakeTooLow3 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), TkmTK.unitTK(199), null, "too low 199"), aliceKeys, 1));

        String malloryDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, malloryKeys.getPublicKeyAtIndexURL64(0), malloryKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(250), BigInteger.ZERO, ""), malloryKeys, 0));

        String malloryStake = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, malloryKeys.getPublicKeyAtIndexURL64(0), malloryKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(10000), null, "too low 300"), malloryKeys, 0));


        // Fixed length 21, with every slot from 0 to 20 assigned below; adding a transaction means
        // growing the array, because an unassigned slot would stay null. The array order, not the
        // creation order, is what the status and push calls receive.
        final TransactionBox[] transactions = new TransactionBox[21];
        // The entries are grouped by keystore rather than placed in the order the strings were
        // built.
        transactions[0] = TkmWallet.verifyTransactionIntegrity(aliceDeclaration100);
        transactions[1] = TkmWallet.verifyTransactionIntegrity(aliceStakeUndoInvalid);
        transactions[2] = TkmWallet.verifyTransactionIntegrity(aliceDeclarationQT100);
        transactions[3] = TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid);
        transactions[4] = TkmWallet.verifyTransactionIntegrity(aliceQTStakeUndoValid);
        transactions[5] = TkmWallet.verifyTransactionIntegrity(alicePayIncludedInvalid);
        transactions[6] = TkmWallet.verifyTransactionIntegrity(bobDeclaration100);
        transactions[7] = TkmWallet.verifyTransactionIntegrity(bobMove100);
        // Same JSON as slot 7, giving the batch two boxes for one transaction.
        transactions[8] = TkmWallet.verifyTransactionIntegrity(bobMove100);
        transactions[9] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid1);
        transactions[10] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid2);
        transactions[11] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_1);
        transactions[12] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_2);
        transactions[13] = TkmWallet.verifyTransactionIntegrity(aliceStakeTooLow3);
        transactions[14] = TkmWallet.verifyTransactionIntegrity(malloryDeclaration100);
        transactions[15] = TkmWallet.verifyTransactionIntegrity(malloryStake);

        // Slots 16 to 20 hold the malcom entries, with malcomS_a placed last even though it was
        // built third.
        transactions[16] = TkmWallet.verifyTransactionIntegrity(malcomD);
        transactions[17] = TkmWallet.verifyTransactionIntegrity(malcomS);
        transactions[18] = TkmWallet.verifyTransactionIntegrity(malcomD1);
        transactions[19] = TkmWallet.verifyTransactionIntegrity(malcomS1);
        transactions[20] = TkmWallet.verifyTransactionIntegrity(malcomS_a);

        // Builds the first status from the array and the two zero arguments, taking the database
        // id and slot time from the TkmCSBS singleton, which every later call reads again.
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(transactions, 0, 0,
                TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
        // Push comes before persist; the accepted-bet queries below read at the same epoch, slot
        // and database id after persistGlobalStatus has run.
        TkmOperations.pushTransactions(kwGS, transactions);
        TkmOperations.persistGlobalStatus(kwGS);


        // Holder-side bets for the current TkmCSBS epoch and slot, returned as a sorted concurrent
        // set and printed.
        ConcurrentSkipListSet<AcceptedBetByHolderBean> acceptedBetByHolderAtPointInTime = TkmStakeBeanHelper.
                getAcceptedBetByHolderAtPointInTime(TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD());
        System.out.println(TkmTextUtils.prettyPrintAcceptedBetSet(acceptedBetByHolderAtPointInTime));

        // The conversion runs before the by-target read at the same epoch, slot and database id.
        TkmStakeBeanHelper.convertAcceptedBetByHolderToAcceptedBetByTarget(acceptedBetByHolderAtPointInTime);
        ConcurrentSkipListMap<String, AcceptedBetByTargetBean> acceptedBetByTargetAtPointInTime = TkmStakeBeanHelper.getAcceptedBetByTargetAtPointInTime(TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD());

        // firstEntry and lastEntry give the lowest and highest target keys, or null on an empty
        // map, so getValue needs at least one target; with a single target both entries are the
        // same bean.
        Map.Entry<String, AcceptedBetByTargetBean> firstEntry = acceptedBetByTargetAtPointInTime.firstEntry();
        Map.Entry<String, AcceptedBetByTargetBean> lastEntry = acceptedBetByTargetAtPointInTime.lastEntry();
        TkmStakeBeanHelper.sumRightToLeft(firstEntry.getValue(), lastEntry.getValue());

        TkmStakeBeanHelper.deepCopy(acceptedBetByTargetAtPointInTime);

        // Generates the block for the first status and batch with nodeQT, index 0, and a Date
        // whose millisecond value is the TkmCSBS slot time.
        TkmOperations.generateBlock(kwGS, transactions, nodeQT, 0, new Date(TkmCSBS.i().getSlotTime()));


        System.out.println(TkmTextUtils.prettyPrintKeyWriterGlobalStatus(kwGS));

        // Saves the singleton state before the per-transaction results are printed from the array
        // and kwGS.
        TkmCSBS.i().saveCSB();

        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(transactions, kwGS));

        Thread.sleep(25000);

        // Advances the TkmCSBS status. The getEpoch, getSlot and getSlotTime calls passed to
        // goToNextStatus below read the values set here, so this call must stay before that line.
        TkmCSBS.i().goToNextStatus(new ESBean(0, 1), false);
        // Second batch, built from the same keystores after the status change; alicePayInvalid and
        // alicePayValid differ only in sender index and key index, 0 versus 1.
        String alicePayInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO, ""), aliceKeys, 0));

        String alicePayValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO, ""), aliceKeys, 1));


        String bobPayCharlieValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("500000000"), BigInteger.ZERO, "bob to charlie 50"), bobKeys, 1));

        String aliceStakeValid_2_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("33000000000"), null, ""), aliceKeys, 1));

        String alicePayCharlieValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("5000000000"), BigInteger.ZERO, "alice to charlie 5"), aliceKeys, 1));


        // This STAKE passes BigInteger.ZERO as the fifth argument instead of null and targets
        // charlieKeys index 3.
        String bobStakeCharlie3Valid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE, bobKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(3), TkmTK.unitTK(1350), BigInteger.ZERO, "bob to charlie 3 stake"), bobKeys, 1));
        String aliceStakeUndoValid1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceKeys, 1));

        // PAY from malloryKeys index 0 to aliceKeys index 3, verified twice into the last two of
        // the nine slots.
        String malloryPay = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(TransactionType.PAY, malloryKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(3), TkmTK.unitTK(5), BigInteger.ZERO, ""), malloryKeys, 0));

        final TransactionBox[] transactions1 = new TransactionBox[9];
        transactions1[0] = TkmWallet.verifyTransactionIntegrity(alicePayInvalid);
        transactions1[1] = TkmWallet.verifyTransactionIntegrity(alicePayValid);
        transactions1[2] = TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid1);
        transactions1[3] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid_2_1);
        transactions1[4] = TkmWallet.verifyTransactionIntegrity(bobPayCharlieValid);
        transactions1[5] = TkmWallet.verifyTransactionIntegrity(alicePayCharlieValid);
        transactions1[6] = TkmWallet.verifyTransactionIntegrity(bobStakeCharlie3Valid);
        transactions1[7] = TkmWallet.verifyTransactionIntegrity(malloryPay);
        transactions1[8] = TkmWallet.verifyTransactionIntegrity(malloryPay);

        // Derives kwGS1 from kwGS and transactions1 using the advanced epoch, slot, database id
        // and slot time, then follows the same push and persist order as the first batch.
        final KeyWriterGlobalStatus kwGS1 = TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
        TkmOperations.pushTransactions(kwGS1, transactions1);
        TkmOperations.persistGlobalStatus(kwGS1);

        System.out.println(TkmTextUtils.prettyPrintKeyWriterGlobalStatus(kwGS1));
        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(transactions1, kwGS1));

        // Reuses the holder-set variable for a fresh query at the advanced epoch and slot,
        // replacing the first round's set.
        acceptedBetByHolderAtPointInTime = TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD());
        System.out.println(TkmTextUtils.prettyPrintAcceptedBetSet(acceptedBetByHolderAtPointInTime));

        // Saves the state and then shuts it down; since main catches nothing, an exception
        // anywhere above leaves main before either call runs.
        TkmCSBS.i().saveCSB();
        TkmCSBS.shutdownState();

    }
}
