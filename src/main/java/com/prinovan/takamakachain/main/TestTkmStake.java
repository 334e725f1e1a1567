/*
 * Runs a two-slot scenario of declaration, stake, stake undo and pay transactions through the key
 * writer status, the block step and the TkmCSBS state. main first empties the box cache and chain
 * folders, opens named key stores, and signs each bean to a JSON string. It then turns each string
 * back into a TransactionBox through verifyTransactionIntegrity and sends the first array through
 * status creation, push, persist and block generation, saving the state afterwards. After a pause
 * it advances TkmCSBS and derives a second status from the first with a new batch, which it
 * pushes, persists and saves. setupTests and setupTests2 rebuild those same two batches and return
 * them without pushing anything.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.FileHelper;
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

/**
 * Holds no fields; each of its three static methods opens key stores by the same names, so the
 * batches they build are signed by the same named wallets.
 */
public class TestTkmStake {

    /**
     * Every listed exception is propagated rather than handled, so the first wallet, signing, file
     * or sleep step that fails ends the run at that point.
     */
    public static void main(String[] args) throws IOException, TransactionCanNotBeCreatedException, TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, InterruptedException, UnlockWalletException {

        // Comes before the folder cleanup below, which resolves its paths through FileHelper's
        // application and chain directory getters.
        FileHelper.initProjectFiles();

        System.out.println("clean queue at startup");
        // Empties tbox_cache_folder under the default application directory, so nothing left there
        // by an earlier run remains when the first batch is pushed.
        FileHelper.deleteFolderContent(Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(), "tbox_cache_folder").toFile());
        System.out.println("clean chain at startup");
        // Also empties the chain directory, so that folder holds nothing from an earlier run
        // before the first block is generated below.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());

        // ED25519 stores opened by name; every transaction below takes its sender key at some
        // index of one store and passes that same index again as the signing index, for example
        // index 1 for alice's stakes.
        InstanceWalletKeyStoreBCED25519 aliceKeys = new InstanceWalletKeyStoreBCED25519("alice_test_wallet");
        InstanceWalletKeyStoreBCED25519 bobKeys = new InstanceWalletKeyStoreBCED25519("bob_test_wallet");
        InstanceWalletKeyStoreBCED25519 charlieKeys = new InstanceWalletKeyStoreBCED25519("charlie_test_wallet");

        // Two BCQTESLAPSSC1 stores: aliceQT signs its own declaration and stake undo, while nodeQT
        // appears only as the store handed to generateBlock.
        InstanceWalletKeyStoreBCQTESLAPSSC1 aliceQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("aliceQT");
        InstanceWalletKeyStoreBCQTESLAPSSC1 nodeQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("test_node_QT");

        /* declaration */
        String aliceDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, aliceKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000000"), BigInteger.ZERO, ""), aliceKeys, 0));
        // Each chain of calls builds a bean from type, sender key, receiver key, two amounts and a
        // message, signs it with the store at the given index and serialises it to JSON; this one
        // declares from aliceQT index 0 to index 1 with 1000000000001, one more than alice's
        // 1000000000000.
        String aliceDeclarationQT100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, aliceQT.getPublicKeyAtIndexURL64(0), aliceQT.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000001"), BigInteger.ZERO, ""), aliceQT, 0));

        /* stake */
        String aliceStakeValid_pre_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("777000000000"), null, ""), aliceKeys, 1));
        // The two pre stakes go from alice's index 1 to itself with 777000000000 and 888000000000,
        // together 1665000000000, which is more than the 1000000000000 in alice's declaration.
        String aliceStakeValid_pre_2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("888000000000"), null, ""), aliceKeys, 1));

        // Differs from aliceStakeUndoValid only in using key index 0, the declaring key, as sender
        // and signer; undo beans pass null for receiver and both amounts.
        String aliceStakeUndoInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(0), null, null, null, ""), aliceKeys, 0));
        String aliceStakeUndoValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceKeys, 1));
        // Stake undo from aliceQT index 1, the key that aliceQT's declaration names as receiver.
        String aliceQTStakeUndoValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceQT.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceQT, 1));
        // Pays 2000000000000 from alice's index 1 to index 3, exactly twice the 1000000000000
        // alice's declaration carries, and is the one first-slot bean with a non-empty message
        // apart from the too-low stake.
        String alicePayIncludedInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("2000000000000"), BigInteger.ZERO, "invalid pay included"), aliceKeys, 1));


        // Bob's declaration puts zero in the first amount slot and 100000000000 in the second, the
        // reverse of alice's, which fills the first slot and passes zero in the second.
        String bobDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, bobKeys.getPublicKeyAtIndexURL64(0), bobKeys.getPublicKeyAtIndexURL64(1), BigInteger.ZERO, new BigInteger("100000000000"), ""), bobKeys, 0));
        // Moves the same 100000000000, again in the second slot, from bob's index 1 back to index
        // 0; this string is verified twice in the array below, so the batch holds two boxes of one
        // signed transaction.
        String bobMove100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1), bobKeys.getPublicKeyAtIndexURL64(0), BigInteger.ZERO, new BigInteger("100000000000"), ""), bobKeys, 1));

        // Built from the same arguments as aliceStakeValid2: 200000000000 each, from alice's index
        // 1 to itself, with null as the second amount.
        String aliceStakeValid1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null, ""), aliceKeys, 1));
        String aliceStakeValid2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null, ""), aliceKeys, 1));

        // Declared outside the block so that only the finished array outlives it, while
        // aliceStakeTooLow3 stays local to the block.
        TransactionBox[] transactions;
        {
            // The amount comes from TkmTK.unitTK(199) instead of a raw literal, and the message
            // records the 199 passed in.
            String aliceStakeTooLow3 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), TkmTK.unitTK(199), null, "too low 199"), aliceKeys, 1));

            // Fourteen boxes, with both stake undos ahead of every stake; this order is the one
            // handed to the status, push and block calls below.
            transactions = new TransactionBox[] {
                    TkmWallet.verifyTransactionIntegrity(aliceDeclaration100), TkmWallet.verifyTransactionIntegrity(aliceStakeUndoInvalid), TkmWallet.verifyTransactionIntegrity(aliceDeclarationQT100), TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid), TkmWallet.verifyTransactionIntegrity(aliceQTStakeUndoValid), TkmWallet.verifyTransactionIntegrity(alicePayIncludedInvalid),
                    TkmWallet.verifyTransactionIntegrity(bobDeclaration100), TkmWallet.verifyTransactionIntegrity(bobMove100), TkmWallet.verifyTransactionIntegrity(bobMove100),
                    TkmWallet.verifyTransactionIntegrity(aliceStakeValid1), TkmWallet.verifyTransactionIntegrity(aliceStakeValid2), TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_1), TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_2),
                    TkmWallet.verifyTransactionIntegrity(aliceStakeTooLow3)
            };
        }

        // The two zeros sit where goToNextStatus later receives getEpoch() and getSlot(), while
        // the database id and slot time are read from TkmCSBS.i() in both calls.
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(
                transactions,
                0,
                0,
                TkmCSBS.i().getDatabaseUIDD(),
                TkmCSBS.i().getSlotTime());
        // Pushed right after the status is built; the same array then goes to persistGlobalStatus
        // and generateBlock, in that order.
        TkmOperations.pushTransactions(kwGS, transactions);

        //save in the file system
        TkmOperations.persistGlobalStatus(kwGS);

        // Passes nodeQT with index 0 and a Date made from the same getSlotTime() value given to
        // the status, so the block and kwGS share one slot time.
        TkmOperations.generateBlock(kwGS, transactions, nodeQT, 0, new Date(TkmCSBS.i().getSlotTime()));

        // Printed after the block step and before saveCSB, so the output shows kwGS as
        // generateBlock left it.
        System.out.println(TkmTextUtils.prettyPrintKeyWriterGlobalStatus(kwGS));
        //save csb
        TkmCSBS.i().saveCSB();

        // Results are read against kwGS only after both the block step and the state save have
        // run.
        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(transactions, kwGS));

        // Blocks the main thread for 25000 ms, that is 25 seconds, between saving the first slot
        // and advancing TkmCSBS.
        Thread.sleep(25000L);

        //go to next slot
        TkmCSBS.i().goToNextStatus(new ESBean(0, 1), false);

        /* invalid pay excluded */
        String alicePayInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO, ""), aliceKeys, 0));

        // Second-slot pay of 1000000000 from alice's index 1 to index 3; alicePayInvalid above is
        // the same bean, sent and signed from index 0 instead.
        String alicePayValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO, ""), aliceKeys, 1));
        // Charlie's store only ever receives: index 0 gets bob's and alice's pays, and index 3 is
        // the target of bobStakeCharlie3Valid.
        String bobPayCharlieValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("500000000"), BigInteger.ZERO, "bob to charlie 50"), bobKeys, 1));

        // Stakes a further 33000000000 from alice's index 1 to itself in the second slot.
        String aliceStakeValid_2_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("33000000000"), null, ""), aliceKeys, 1));
        String alicePayCharlieValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("5000000000"), BigInteger.ZERO, "alice to charlie 5"), aliceKeys, 1));
        // Unlike alice's stakes, which pass null as the second amount, this stake passes
        // BigInteger.ZERO and targets a key from another store.
        String bobStakeCharlie3Valid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, bobKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(3), TkmTK.unitTK(1350), BigInteger.ZERO, "bob to charlie 3 stake"), bobKeys, 1));
        // Built last but placed third in transactions1, after the two alice pays and before
        // aliceStakeValid_2_1.
        String aliceStakeUndoValid1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceKeys, 1));


        // Seven boxes for the second slot, each built the same way as the first batch.
        TransactionBox[] transactions1 = new TransactionBox[] {
                TkmWallet.verifyTransactionIntegrity(alicePayInvalid), TkmWallet.verifyTransactionIntegrity(alicePayValid), TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid1), TkmWallet.verifyTransactionIntegrity(aliceStakeValid_2_1), TkmWallet.verifyTransactionIntegrity(bobPayCharlieValid), TkmWallet.verifyTransactionIntegrity(alicePayCharlieValid), TkmWallet.verifyTransactionIntegrity(bobStakeCharlie3Valid)
        };
        // Derives kwGS1 from kwGS and the new batch; epoch, slot, database id and slot time are
        // all read from TkmCSBS after its goToNextStatus call with ESBean(0, 1).
        KeyWriterGlobalStatus kwGS1 = TkmOperations.goToNextStatus(kwGS,
                transactions1,
                TkmCSBS.i().getEpoch(),
                TkmCSBS.i().getSlot(),
                TkmCSBS.i().getDatabaseUIDD(),
                TkmCSBS.i().getSlotTime());
        // No generateBlock call follows for this slot; the batch is only pushed, persisted,
        // printed and saved.
        TkmOperations.pushTransactions(kwGS1, transactions1);
        TkmOperations.persistGlobalStatus(kwGS1);

        System.out.println(TkmTextUtils.prettyPrintKeyWriterGlobalStatus(kwGS1));
        System.out.println(TkmTextUtils.prettyPrintTransactionsResults(transactions1, kwGS1));

        //save csb
        TkmCSBS.i().saveCSB();

        // Called last, after the second saveCSB.
        TkmCSBS.shutdownState();
    }

    /**
     * Rebuilds main's first batch with the same arguments and the same fourteen-box order, and
     * returns it without pushing, persisting or generating a block.
     */
    public static TransactionBox[] setupTests() throws TransactionCanNotBeCreatedException, TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, UnlockWalletException {
        InstanceWalletKeyStoreBCED25519 aliceKeys = new InstanceWalletKeyStoreBCED25519("alice_test_wallet");
        InstanceWalletKeyStoreBCED25519 bobKeys = new InstanceWalletKeyStoreBCED25519("bob_test_wallet");
        // Charlie's and the node's stores are constructed but not kept, since no first-slot bean
        // uses them.
        new InstanceWalletKeyStoreBCED25519("charlie_test_wallet");

        InstanceWalletKeyStoreBCQTESLAPSSC1 aliceQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("aliceQT");
        new InstanceWalletKeyStoreBCQTESLAPSSC1("test_node_QT");

        /* declaration */
        String aliceDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, aliceKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000000"), BigInteger.ZERO, ""), aliceKeys, 0));
        String aliceDeclarationQT100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, aliceQT.getPublicKeyAtIndexURL64(0), aliceQT.getPublicKeyAtIndexURL64(1), new BigInteger("1000000000001"), BigInteger.ZERO, ""), aliceQT, 0));

        /* stake */
        String aliceStakeValid_pre_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("777000000000"), null, ""), aliceKeys, 1));
        String aliceStakeValid_pre_2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("888000000000"), null, ""), aliceKeys, 1));

        String aliceStakeUndoInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(0), null, null, null, ""), aliceKeys, 0));
        String aliceStakeUndoValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceKeys, 1));
        String aliceQTStakeUndoValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceQT.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceQT, 1));
        String alicePayIncludedInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("2000000000000"), BigInteger.ZERO, "invalid pay included"), aliceKeys, 1));


        String bobDeclaration100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, bobKeys.getPublicKeyAtIndexURL64(0), bobKeys.getPublicKeyAtIndexURL64(1), BigInteger.ZERO, new BigInteger("100000000000"), ""), bobKeys, 0));
        String bobMove100 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1), bobKeys.getPublicKeyAtIndexURL64(0), BigInteger.ZERO, new BigInteger("100000000000"), ""), bobKeys, 1));

        String aliceStakeValid1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null, ""), aliceKeys, 1));
        String aliceStakeValid2 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("200000000000"), null, ""), aliceKeys, 1));

        // Here aliceStakeTooLow3 is a plain local, rather than scoped inside a block as in main.
        String aliceStakeTooLow3 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), TkmTK.unitTK(199), null, "too low 199"), aliceKeys, 1));

        TransactionBox[] transactions = new TransactionBox[] {
                TkmWallet.verifyTransactionIntegrity(aliceDeclaration100), TkmWallet.verifyTransactionIntegrity(aliceStakeUndoInvalid), TkmWallet.verifyTransactionIntegrity(aliceDeclarationQT100), TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid), TkmWallet.verifyTransactionIntegrity(aliceQTStakeUndoValid), TkmWallet.verifyTransactionIntegrity(alicePayIncludedInvalid),
                TkmWallet.verifyTransactionIntegrity(bobDeclaration100), TkmWallet.verifyTransactionIntegrity(bobMove100), TkmWallet.verifyTransactionIntegrity(bobMove100),
                TkmWallet.verifyTransactionIntegrity(aliceStakeValid1), TkmWallet.verifyTransactionIntegrity(aliceStakeValid2), TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_1), TkmWallet.verifyTransactionIntegrity(aliceStakeValid_pre_2),
                TkmWallet.verifyTransactionIntegrity(aliceStakeTooLow3)
        };

        return transactions;
    }

    /**
     * Returns main's second-slot batch, the same seven boxes in the same order, with no status or
     * block work.
     */
    public static TransactionBox[] setupTests2() throws TransactionCanNotBeCreatedException, TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, UnlockWalletException {

        InstanceWalletKeyStoreBCED25519 aliceKeys = new InstanceWalletKeyStoreBCED25519("alice_test_wallet");
        InstanceWalletKeyStoreBCED25519 bobKeys = new InstanceWalletKeyStoreBCED25519("bob_test_wallet");
        InstanceWalletKeyStoreBCED25519 charlieKeys = new InstanceWalletKeyStoreBCED25519("charlie_test_wallet");

        // The aliceQT and node stores are constructed and dropped, since no second-slot bean uses
        // them.
        new InstanceWalletKeyStoreBCQTESLAPSSC1("aliceQT");
        new InstanceWalletKeyStoreBCQTESLAPSSC1("test_node_QT");

        /* declaration of accounts is set in setupTests */

        /* invalid pay excluded */
        String alicePayInvalid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(0), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO, ""), aliceKeys, 0));

        // Alice's index 1 key signs this pay; the index 0 variant above differs only in sender and
        // signer.
        String alicePayValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(3), new BigInteger("1000000000"), BigInteger.ZERO, ""), aliceKeys, 1));
        String bobPayCharlieValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, bobKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("500000000"), BigInteger.ZERO, "bob to charlie 50"), bobKeys, 1));

        String aliceStakeValid_2_1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, aliceKeys.getPublicKeyAtIndexURL64(1), aliceKeys.getPublicKeyAtIndexURL64(1), new BigInteger("33000000000"), null, ""), aliceKeys, 1));
        String alicePayCharlieValid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.PAY, aliceKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(0), new BigInteger("5000000000"), BigInteger.ZERO, "alice to charlie 5"), aliceKeys, 1));
        String bobStakeCharlie3Valid = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE, bobKeys.getPublicKeyAtIndexURL64(1), charlieKeys.getPublicKeyAtIndexURL64(3), TkmTK.unitTK(1350), BigInteger.ZERO, "bob to charlie 3 stake"), bobKeys, 1));
        String aliceStakeUndoValid1 = TkmTextUtils.toJson(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.STAKE_UNDO, aliceKeys.getPublicKeyAtIndexURL64(1), null, null, null, ""), aliceKeys, 1));

        // Order matches transactions1 in main: the index 0 pay, the index 1 pay, the stake undo,
        // the new stake, then two pays and one stake aimed at charlie's keys.
        return new TransactionBox[] {
                TkmWallet.verifyTransactionIntegrity(alicePayInvalid), TkmWallet.verifyTransactionIntegrity(alicePayValid), TkmWallet.verifyTransactionIntegrity(aliceStakeUndoValid1), TkmWallet.verifyTransactionIntegrity(aliceStakeValid_2_1), TkmWallet.verifyTransactionIntegrity(bobPayCharlieValid), TkmWallet.verifyTransactionIntegrity(alicePayCharlieValid), TkmWallet.verifyTransactionIntegrity(bobStakeCharlie3Valid)
        };

    }
}
