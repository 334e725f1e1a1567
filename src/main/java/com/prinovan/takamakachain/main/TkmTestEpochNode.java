/*
 * Drives a scripted run of the chain state through a fixed series of epoch and slot steps,
 * printing results along the way. It wipes the cache and chain folders, builds signed JSON
 * transactions from a set of named wallets, verifies each into a TransactionBox, and passes the
 * batches to TkmOperations to push, persist and turn into a block. Between batches, the shared
 * TkmCSBS state is advanced with ESBean values, given proposed keys from TkmNode, and saved. Each
 * later KeyWriterGlobalStatus is derived from the first one, kwGS, using the epoch, slot, database
 * id and slot time read from TkmCSBS just after it advanced, so advancing must come before
 * deriving. The run ends by shutting the state down.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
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
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Holds only the static entry point, with no fields or instance state; all shared state lives
 * behind TkmCSBS and TkmNode.
 */
public class TkmTestEpochNode {

    /**
     * Nothing is caught here, so the first exception from any wallet, transaction or I/O call ends
     * the run, and every persist and save call made before it has already run.
     */
    public static void main(String[] args)
            throws IOException, TransactionCanNotBeCreatedException, TransactionNotYetImplementedException,
            InvalidWalletIndexException, PublicKeySerializzationException, InterruptedException, UnlockWalletException, WalletException {
        // Project files are set up before the two deletions because both target paths are obtained
        // from FileHelper.
        FileHelper.initProjectFiles();
        System.out.println("clean queue at startup");
        // Clears the tbox_cache_folder under the default application directory, so queued boxes
        // from an earlier run are not mixed into this one.
        FileHelper.deleteFolderContent(
                Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(), "tbox_cache_folder").toFile());
        System.out.println("clean chain at startup");
        // Clears the chain directory, so each run starts from an empty chain rather than building
        // on the blocks of an earlier run.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());

        // Six Ed25519 keystores are opened by name. Keys are later taken from them by index
        // through getPublicKeyAtIndexURL64. charlie and kevin appear only as receiving keys and
        // never sign a transaction in this run.
        InstanceWalletKeyStoreBCED25519 aliceKeys = new InstanceWalletKeyStoreBCED25519("alice_test_wallet");
        InstanceWalletKeyStoreBCED25519 bobKeys = new InstanceWalletKeyStoreBCED25519("bob_test_wallet");
        InstanceWalletKeyStoreBCED25519 malloryKeys = new InstanceWalletKeyStoreBCED25519("mallory_test_wallet");
        InstanceWalletKeyStoreBCED25519 charlieKeys = new InstanceWalletKeyStoreBCED25519("charlie_test_wallet");
        InstanceWalletKeyStoreBCED25519 malcomKeys = new InstanceWalletKeyStoreBCED25519("malcom_test_wallet");
        InstanceWalletKeyStoreBCED25519 kevinKeys = new InstanceWalletKeyStoreBCED25519("kevin_test_wallet");

        // aliceQT and nodeQT are of the second keystore class. aliceQT sends a declaration and an
        // undo, and nodeQT is passed to generateBlock and is not used to sign any transaction
        // here.
        InstanceWalletKeyStoreBCQTESLAPSSC1 aliceQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("aliceQT");
        InstanceWalletKeyStoreBCQTESLAPSSC1 nodeQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("test_node_QT");

        // In every transaction built here, the last argument of createGenericTransaction equals
        // the index of the first key given to getTransactionBean. For example, this one uses key 0
        // and index 0, and aliceStakeUndoValid uses key 1 and index 1. Changing one without the
        // other breaks that pairing.
        String aliceDeclaration100 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, aliceKeys.getPublicKeyAtIndexURL64(0),
                                aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000000"), BigInteger.ZERO,
                                ""
                        ), aliceKeys, 0));
        // Follows the same pattern as aliceDeclaration100, from aliceQT key 0 to its key 1. Its
        // amount differs from alice's by one unit at the end, so the two declarations do not carry
        // equal values.
        String aliceDeclarationQT100 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, aliceQT.getPublicKeyAtIndexURL64(0),
                                aliceQT.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000001"), BigInteger.ZERO,
                                ""
                        ), aliceQT, 0));

        // malcom declares key 0 to itself. Unlike alice's declaration, the first and second keys
        // are the same.
        String malcomD =
                TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION,
                        malcomKeys.getPublicKeyAtIndexURL64(0), malcomKeys.getPublicKeyAtIndexURL64(0),
                        TkmTK.unitTK(1250), BigInteger.ZERO, ""), malcomKeys, 0));
        // malcomS and malcomS_a are two stakes from malcom key 0 to kevin key 0 with different
        // amounts. The stake beans pass null as the second amount, where the declarations pass
        // BigInteger.ZERO.
        String malcomS =
                TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE,
                        malcomKeys.getPublicKeyAtIndexURL64(0), kevinKeys.getPublicKeyAtIndexURL64(0),
                        TkmTK.unitTK(200), null, ""), malcomKeys, 0));
        String malcomS_a =
                TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE,
                        malcomKeys.getPublicKeyAtIndexURL64(0), kevinKeys.getPublicKeyAtIndexURL64(0),
                        TkmTK.unitTK(300), null, ""), malcomKeys, 0));

        // A second declaration from malcom, this time from key 1 to itself, so malcom has entries
        // under two different keys.
        String malcomD1 =
                TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION,
                        malcomKeys.getPublicKeyAtIndexURL64(1), malcomKeys.getPublicKeyAtIndexURL64(1),
                        TkmTK.unitTK(250), BigInteger.ZERO, ""), malcomKeys, 1));
        // Stakes from malcom key 1 to the same kevin key 0 targeted by malcomS, so kevin key 0 is
        // the target of stakes from two different malcom keys.
        String malcomS1 =
                TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE,
                        malcomKeys.getPublicKeyAtIndexURL64(1), kevinKeys.getPublicKeyAtIndexURL64(0),
                        TkmTK.unitTK(1000), null, ""), malcomKeys, 1));

        // Two self-stakes on alice key 1 with different amounts. In the batch array they sit at
        // indices 11 and 12, after aliceStakeValid1 and aliceStakeValid2.
        String aliceStakeValid_pre_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(
                TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1),
                        aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("777000000000"), null, ""
                ), aliceKeys, 1));
        String aliceStakeValid_pre_2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(
                TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1),
                        aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("888000000000"), null, ""
                ), aliceKeys, 1));

        // This undo is sent and signed with alice key 0, while aliceStakeUndoValid uses key 1. An
        // undo carries no receiving key, no amounts and an empty message.
        String aliceStakeUndoInvalid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(0),
                                null, null, null, ""), aliceKeys, 0));
        String aliceStakeUndoValid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1),
                                null, null, null, ""), aliceKeys, 1));

        // The sender is aliceQT's key at index 1, which signs it.
        String aliceQTStakeUndoValid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceQT.getPublicKeyAtIndexURL64(1),
                                null, null, null, ""), aliceQT, 1));

        // A pay from alice key 1 to alice key 3, with the message text "invalid pay included".
        String alicePayIncludedInvalid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1),
                                aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("2000000000000"), BigInteger.ZERO,
                                "invalid pay included"
                        ), aliceKeys, 1));

        // bob's declaration from key 0 to key 1. Unlike the others, its first amount is zero and
        // only the second amount is set.
        String bobDeclaration100 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, bobKeys.getPublicKeyAtIndexURL64(0),
                                bobKeys.getPublicKeyAtIndexURL64(1), BigInteger.ZERO, new BigInteger("100000000000"),
                                ""
                        ), bobKeys, 0));

        // A pay from bob key 1 back to key 0, reversing the direction of the declaration. Its
        // single JSON string is verified twice into the batch, at indices 7 and 8.
        String bobMove100 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1),
                                bobKeys.getPublicKeyAtIndexURL64(0), BigInteger.ZERO, new BigInteger("100000000000"),
                                ""
                        ), bobKeys, 1));

        // aliceStakeValid1 and aliceStakeValid2 are built from identical arguments, but by two
        // separate calls. By contrast, bobMove100 is one string that is reused.
        String aliceStakeValid1 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1),
                                aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null,
                                ""
                        ), aliceKeys, 1));

        String aliceStakeValid2 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1),
                                aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null,
                                ""
                        ), aliceKeys, 1));

        // A self-stake on alice key 1 whose amount comes from TkmTK.unitTK rather than a raw
        // BigInteger literal.
        String aliceStakeTooLow3 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1),
                                aliceKeys.getPublicKeyAtIndexURL64(1), TkmTK.unitTK(199), null,
                                "too low 199"
                        ), aliceKeys, 1));

        // mallory declares key 0 to itself. malloryStake, built next, then stakes from that same
        // key to itself.
        String malloryDeclaration100 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION,
                                malloryKeys.getPublicKeyAtIndexURL64(0), malloryKeys.getPublicKeyAtIndexURL64(0),
                                TkmTK.unitTK(250), BigInteger.ZERO, ""
                        ), malloryKeys, 0));
        String malloryStake = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, malloryKeys.getPublicKeyAtIndexURL64(0),
                                malloryKeys.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(10000), null, "too low 300"
                        ), malloryKeys, 0));

        // The size, 21, must match the highest index filled below plus one. Adding a transaction
        // without growing the array throws ArrayIndexOutOfBoundsException, and any index left
        // unset stays null.
        TransactionBox[] transactions = new TransactionBox[21];

        // Each signed JSON string is passed through verifyTransactionIntegrity, and the resulting
        // box is stored at a fixed position. Array order is the order in which the batch is handed
        // on.
        transactions[0] = TkmWallet.verifyTransactionIntegrity(aliceDeclaration100);
        transactions[1] = TkmWallet.verifyTransactionIntegrity(aliceStakeUndoInvalid);
        transactions[2] = TkmWallet.verifyTransactionIntegrity(aliceDeclarationQT100);
        transactions[3] = TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid);
        transactions[4] = TkmWallet.verifyTransactionIntegrity(aliceQTStakeUndoValid);
        transactions[5] = TkmWallet.verifyTransactionIntegrity(alicePayIncludedInvalid);
        transactions[6] = TkmWallet.verifyTransactionIntegrity(bobDeclaration100);
        transactions[7] = TkmWallet.verifyTransactionIntegrity(bobMove100);
        transactions[8] = TkmWallet.verifyTransactionIntegrity(bobMove100);
        transactions[9] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid1);
        transactions[10] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid2);
        transactions[11] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_1);
        transactions[12] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_2);
        transactions[13] = TkmWallet.verifyTransactionIntegrity(aliceStakeTooLow3);
        transactions[14] = TkmWallet.verifyTransactionIntegrity(malloryDeclaration100);
        transactions[15] = TkmWallet.verifyTransactionIntegrity(malloryStake);

        transactions[16] = TkmWallet.verifyTransactionIntegrity(malcomD);
        transactions[17] = TkmWallet.verifyTransactionIntegrity(malcomS);
        transactions[18] = TkmWallet.verifyTransactionIntegrity(malcomD1);
        transactions[19] = TkmWallet.verifyTransactionIntegrity(malcomS1);
        transactions[20] = TkmWallet.verifyTransactionIntegrity(malcomS_a);

        // Generated assign-overflow transactions arrive as JSON strings, are turned into boxes,
        // and are merged with the hand-built batch. The assign boxes are passed as the first
        // argument.
        TransactionBox[] assignTransactions = TransactionGenerator.fromJsonToTbox(
                TransactionGenerator.generateAssignOverflowTransactionArray());
        TransactionBox[] mergedTransactions = TransactionGenerator.mergeTboxArrays(assignTransactions, transactions);

        // The first status is built from the merged array, not from transactions alone. It also
        // takes the database id and slot time as they stand in TkmCSBS before any advance.
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(mergedTransactions, 0, 0,
                TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
        );

        // The status is persisted only after the merged transactions have been pushed into it.
        TkmOperations.pushTransactions(kwGS, mergedTransactions);

        TkmOperations.persistGlobalStatus(kwGS);

        // Reads accepted bets by holder for the epoch, slot and database id currently held by
        // TkmCSBS, after the first batch was persisted.
        ConcurrentSkipListSet<AcceptedBetByHolderBean> acceptedBetByHolderAtPointInTime =
                TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(TkmCSBS.i().getEpoch(),
                        TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD()
                );
        System.out.println(TkmTextUtils.prettyPrintAcceptedBetSet(acceptedBetByHolderAtPointInTime));
        // The conversion runs between the by-holder read and the by-target read, which both use
        // the same epoch, slot and database id.
        TkmStakeBeanHelper.convertAcceptedBetByHolderToAcceptedBetByTarget(acceptedBetByHolderAtPointInTime);
        ConcurrentSkipListMap<String, AcceptedBetByTargetBean> acceptedBetByTargetAtPointInTime =
                TkmStakeBeanHelper.getAcceptedBetByTargetAtPointInTime(
                        TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD()
                );
        // ConcurrentSkipListMap.firstEntry and lastEntry return null on an empty map, so getValue
        // would throw a NullPointerException if no targets were found. With a single target, both
        // entries are the same.
        Map.Entry<String, AcceptedBetByTargetBean> firstEntry = acceptedBetByTargetAtPointInTime.firstEntry();
        Map.Entry<String, AcceptedBetByTargetBean> lastEntry = acceptedBetByTargetAtPointInTime.lastEntry();
        // Combines the values of the lowest and highest target keys in the map's sorted key order.
        TkmStakeBeanHelper.sumRightToLeft(firstEntry.getValue(),
                lastEntry.getValue()
        );
        TkmStakeBeanHelper.deepCopy(acceptedBetByTargetAtPointInTime);

        // The block is generated from transactions, the 21 hand-built boxes only, while kwGS was
        // built from the merged array. The block time is a Date made from the current slot time of
        // TkmCSBS.
        TkmOperations.generateBlock(kwGS, transactions, nodeQT, 0, new Date(TkmCSBS.i().getSlotTime()));
        System.out.println(TkmTextUtils.prettyPrintKeyWriterGlobalStatus(kwGS));

        // A key proposal is created with the arguments 2 and 15. It is stored under its own
        // proposed name before the state is saved.
        TkmProposedKey keyProposal = TkmNode.i().
                createKeyProposalForSlot(2, 15);

        TkmCSBS.i();

        System.out.println("com.prinovan.takamakachain.main.TkmTestEpochNode.main()");

        // The proposal is added before saveCSB, so that save runs with it in place.
        TkmCSBS.i().getProposedKeys().put(keyProposal.getProposedKeyName(), keyProposal);

        TkmCSBS.i().saveCSB();

        // Results are printed for transactions, not for the merged array that kwGS was built from.
        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(transactions, kwGS));

        // The state is advanced through a fixed series of ESBean values: (0,1), (0,7892),
        // (0,7898), (0,7899), (0,8000), (0,8001), (0,23001), (0,23881), (0,23998), then (1,0) and
        // (1,20). The second value rises while the first stays 0, and then the first becomes 1.
        ESBean currentBean = new ESBean(0, 1);
        TkmCSBS.i().goToNextStatus(currentBean, false);


        // alicePayInvalid and alicePayValid pay the same amount to alice key 3. They differ only
        // in the sending and signing key: key 0 here, key 1 in the next one.
        String alicePayInvalid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(0),
                                aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO,
                                ""
                        ), aliceKeys, 0));
        String alicePayValid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1),
                                aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO,
                                ""
                        ), aliceKeys, 1));
        // A pay from bob key 1 to charlie key 0 with a message text. charlie only receives in this
        // run.
        String bobPayCharlieValid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1),
                                charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("500000000"),
                                BigInteger.ZERO, "bob to charlie 50"
                        ), bobKeys, 1));

        String aliceStakeValid_2_1 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1),
                                aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("33000000000"), null,
                                ""
                        ), aliceKeys, 1));
        String alicePayCharlieValid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1),
                                charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("5000000000"),
                                BigInteger.ZERO, "alice to charlie 5"
                        ), aliceKeys, 1));
        // A stake from bob key 1 to charlie key 3. Unlike the other stake beans here, it passes
        // BigInteger.ZERO rather than null as the second amount.
        String bobStakeCharlie3Valid = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, bobKeys.getPublicKeyAtIndexURL64(1),
                                charlieKeys.getPublicKeyAtIndexURL64(3), TkmTK.unitTK(1350), BigInteger.ZERO, "bob to charlie 3 stake"
                        ), bobKeys, 1));
        // A second undo on alice key 1, built by its own call, for the second batch.
        String aliceStakeUndoValid1 = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO,
                                aliceKeys.getPublicKeyAtIndexURL64(1),
                                null, null, null, ""), aliceKeys, 1));

        // A pay from mallory key 0 to alice key 3. The same string fills both index 7 and index 8
        // of the second batch.
        String malloryPay = TkmTextUtils.toJson(
                TkmWallet.createGenericTransaction(
                        TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, malloryKeys.getPublicKeyAtIndexURL64(0),
                                aliceKeys.getPublicKeyAtIndexURL64(3), TkmTK.unitTK(5), BigInteger.ZERO, ""
                        ), malloryKeys, 0));

        // Nine slots, filled at indices 0 to 8. As with the first array, the size must grow
        // together with any added entry.
        TransactionBox[] transactions1 = new TransactionBox[9];

        transactions1[0] = TkmWallet.verifyTransactionIntegrity(alicePayInvalid);
        transactions1[1] = TkmWallet.verifyTransactionIntegrity(alicePayValid);
        transactions1[2] = TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid1);
        transactions1[3] = TkmWallet.verifyTransactionIntegrity(aliceStakeValid_2_1);
        transactions1[4] = TkmWallet.verifyTransactionIntegrity(bobPayCharlieValid);
        transactions1[5] = TkmWallet.verifyTransactionIntegrity(alicePayCharlieValid);
        transactions1[6] = TkmWallet.verifyTransactionIntegrity(bobStakeCharlie3Valid);
        transactions1[7] = TkmWallet.verifyTransactionIntegrity(malloryPay);
        transactions1[8] = TkmWallet.verifyTransactionIntegrity(malloryPay);

        // Derived from kwGS, the first status, with epoch, slot, database id and slot time read
        // from TkmCSBS after the advance above. Every later status in this run is also derived
        // from kwGS, not from the one built just before it.
        KeyWriterGlobalStatus kwGS1 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD(),
                TkmCSBS.i().getSlotTime()
        );

        // As with the first batch, the transactions are pushed into the status before it is
        // persisted.
        TkmOperations.pushTransactions(kwGS1, transactions1);

        TkmOperations.persistGlobalStatus(kwGS1);

        System.out.println(TkmTextUtils.prettyPrintKeyWriterGlobalStatus(kwGS1));
        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(transactions1, kwGS1));

        // Reassigns the by-holder set with a fresh read, taken after the second batch was
        // persisted. Unlike the first read, no by-target conversion follows it.
        acceptedBetByHolderAtPointInTime = TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(TkmCSBS.i().getEpoch(),
                TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD()
        );
        System.out.println(TkmTextUtils.prettyPrintAcceptedBetSet(acceptedBetByHolderAtPointInTime));

        // A second key proposal, created with the arguments 3 and 16. It is added and saved before
        // the next advance, in the same order as the first.
        TkmProposedKey keyProposal1 = TkmNode.i().
                createKeyProposalForSlot(3, 16);


        TkmCSBS.i().getProposedKeys().put(keyProposal1.getProposedKeyName(), keyProposal1);

        TkmCSBS.i().saveCSB();

        // Moves the state to the next step of the series before the 500 declarations are built and
        // applied.
        ESBean currentBean1 = new ESBean(0, 7892);
        TkmCSBS.i().goToNextStatus(currentBean1, false);

        // generate 500 stakeholder declarations
        InstanceWalletKeystoreInterface[] holderWallets = TransactionGenerator.generateWalletList("declarations",
                500, KeyContexts.WalletCypher.Ed25519BC);

        // Returns one JSON string per generated wallet, which fromJsonToTbox then turns into
        // boxes.
        String[] invalidHolders = TransactionGenerator.generateStakeholderDeclarations(holderWallets);

        TransactionBox[] invalidHoldersDeclarations = TransactionGenerator.fromJsonToTbox(invalidHolders);

        // The 500-declaration batch is applied on top of kwGS, the first status, not on kwGS1.
        KeyWriterGlobalStatus kwGS2 =
                TkmOperations.goToNextStatus(kwGS, invalidHoldersDeclarations, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.pushTransactions(kwGS2, invalidHoldersDeclarations);

        TkmOperations.persistGlobalStatus(kwGS2);

        // Prints per-transaction results for the declaration batch against kwGS2.
        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(invalidHoldersDeclarations, kwGS2));

        TkmCSBS.i().saveCSB();
        // Thread.sleep takes milliseconds, so each pause is 25 seconds. There are nine such pauses
        // in the run, for at least 225 seconds of waiting in total.
        Thread.sleep(25000);

        ESBean currentBean8 = new ESBean(0, 7898);
        TkmCSBS.i().goToNextStatus(currentBean8, false);

        // From here on, each step derives a status from kwGS with transactions1 and persists it,
        // but does not call pushTransactions on it.
        KeyWriterGlobalStatus kwGS3 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        // Only persisting happens at this step, followed by saveCSB before the pause.
        TkmOperations.persistGlobalStatus(kwGS3);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean2 = new ESBean(0, 7899);
        TkmCSBS.i().goToNextStatus(currentBean2, false);

        // Same advance, derive and persist cycle, for the step after the previous one.
        KeyWriterGlobalStatus kwGS4 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS4);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean3 = new ESBean(0, 8000);
        TkmCSBS.i().goToNextStatus(currentBean3, false);

        // Same cycle again, for the next ESBean in the series.
        KeyWriterGlobalStatus kwGS5 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS5);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean4 = new ESBean(0, 8001);
        TkmCSBS.i().goToNextStatus(currentBean4, false);

        // Same cycle, for the step following the previous ESBean.
        KeyWriterGlobalStatus kwGS6 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS6);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean5 = new ESBean(0, 23001);
        TkmCSBS.i().goToNextStatus(currentBean5, false);

        // Same cycle, at a much larger second ESBean value than the steps before it.
        KeyWriterGlobalStatus kwGS7 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS7);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean6 = new ESBean(0, 23881);
        TkmCSBS.i().goToNextStatus(currentBean6, false);

        // Same cycle, for the next large ESBean value.
        KeyWriterGlobalStatus kwGS8 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS8);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean7 = new ESBean(0, 23998);
        TkmCSBS.i().goToNextStatus(currentBean7, false);

        // The last step in which the ESBean's first value is 0.
        KeyWriterGlobalStatus kwGS9 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS9);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        // first slot of epoch 1
        ESBean currentBean9 = new ESBean(1, 0);
        // Advances to the ESBean whose first value is 1 and second value is 0.
        TkmCSBS.i().goToNextStatus(currentBean9, false);

        // Derived from kwGS with transactions1, using the values TkmCSBS holds after the move to
        // (1,0).
        KeyWriterGlobalStatus kwGS10 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        TkmOperations.persistGlobalStatus(kwGS10);

        // A third key proposal, created with the arguments 4 and 23999. Like the others, it is
        // added to the proposed keys and saved before the next advance.
        TkmProposedKey keyProposal2 =
                TkmNode.i().createKeyProposalForSlot(4, 23999);

        TkmCSBS.i().getProposedKeys().put(keyProposal2.getProposedKeyName(), keyProposal2);

        TkmCSBS.i().saveCSB();
        Thread.sleep(25000);

        ESBean currentBean10 = new ESBean(1, 20);
        // The final advance of the run, to ESBean (1,20).
        TkmCSBS.i().goToNextStatus(currentBean10, false);

        KeyWriterGlobalStatus kwGS11 =
                TkmOperations.goToNextStatus(kwGS, transactions1, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(),
                        TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime()
                );

        // The last status is persisted before the final save.
        TkmOperations.persistGlobalStatus(kwGS11);

        // The state is saved before shutdownState, so that this save runs while the state is still
        // active.
        TkmCSBS.i().saveCSB();

        // Ends the run by shutting the TkmCSBS state down. No further TkmCSBS call follows it.
        TkmCSBS.shutdownState();
    }
}
