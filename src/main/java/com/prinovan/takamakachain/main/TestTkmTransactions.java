/*
 * Runs an end-to-end check of transaction handling as a standalone program. It clears the
 * transaction box cache and the chain directory, then builds 1000 self-addressed declarations with
 * random green and red amounts and verifies each one's integrity. The declarations are pushed into
 * a key writer status, which is persisted and used to generate a block before the chain state is
 * saved. The balances in that first status are then compared with the declared amounts. Later
 * scenarios each pass a short declare-then-pay or declare-then-stake sequence to
 * TransactionGenerator.testTransactions, and every outcome is printed as a numbered Passed/Failed
 * line.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.db.embedded.balance.BalanceBean;
import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TkmStakeBeanHelper;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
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
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Holds only the entry point; all test state lives in local variables of main.
 */
public class TestTkmTransactions {
    /**
     * The checked exceptions are declared rather than caught, so a wallet that cannot be unlocked
     * or a transaction that cannot be built stops the run with a stack trace instead of printing
     * Failed.
     */
    public static void main(String[] args) throws IOException, UnlockWalletException, InvalidWalletIndexException, PublicKeySerializzationException, TransactionNotYetImplementedException, TransactionCanNotBeCreatedException {


        // Project files are initialised first, and then the cache folder and the chain directory
        // are emptied, so the balance checks don't see data left from an earlier run.
        FileHelper.initProjectFiles();
        FileHelper.deleteFolderContent(Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(), "tbox_cache_folder").toFile());
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());

        //parameters
        int nDeclarations = 1000;

        //test objects
        Date[] times = new Date[2];

        // The generator's result replaces this array, so its nDeclarations + 1 size has no effect
        // on the later loops.
        String[] transactionDeclarationArray = new String[nDeclarations + 1];

        // The returned instance is discarded; the call is made before anything reads the database
        // id, slot time, epoch or slot through the same accessor.
        TkmCSBS.i();

        // The prefix is built before timing starts and completed once generation ends. The printed
        // figure is a millisecond difference, so start and end stamps of 1000 and 4500 print
        // "time: 3500".
        String timeMessage = "\n\nGenerating " + nDeclarations + " wallets and declarations,";

        //Generate QT wallet
        times[0] = new Date();

        // This node key store is used only to sign the block generated from the declarations, with
        // key index 0.
        InstanceWalletKeyStoreBCQTESLAPSSC1 nodeQT = new InstanceWalletKeyStoreBCQTESLAPSSC1("test_node_QT");

        //Declaration parameters

        InstanceWalletKeyStoreBCED25519[] wallets = new InstanceWalletKeyStoreBCED25519[nDeclarations];

        // These are parallel arrays: entry i of each describes declaration i, and the generator
        // reads them in lockstep with wallets[i].
        TransactionType[] types = new TransactionType[nDeclarations];
        Integer[] keyIndex = new Integer[nDeclarations];
        String[] from = new String[nDeclarations];
        String[] to = new String[nDeclarations];
        // Amounts are kept per index so the balance loop can compare green[i] and red[i] with the
        // balance found for the i-th box.
        BigInteger[] green = new BigInteger[nDeclarations];
        BigInteger[] red = new BigInteger[nDeclarations];
        String[] messages = new String[nDeclarations];

        // Each iteration creates a fresh ED25519 wallet. Because wallets are created on every run,
        // only the cleared folders keep state from carrying over between runs.
        for (int i = 0; i < nDeclarations; i++) {

            wallets[i] = new InstanceWalletKeyStoreBCED25519("TestBalances_" + i);
            types[i] = TransactionType.DECLARATION;
            keyIndex[i] = 0;
            // From and to are the same key at index 0, so each declaration credits the declaring
            // wallet itself; the balance lookup later relies on this by using to() as the key.
            from[i] = wallets[i].getPublicKeyAtIndexURL64(0);
            to[i] = wallets[i].getPublicKeyAtIndexURL64(0);
            // Green and red are drawn independently between 1000000000 and 10000000000000, so the
            // two checks can catch a swap of the two balances.
            green[i] = TransactionGenerator.pickABigNumberInRange(new BigInteger("1000000000"), new BigInteger("10000000000000"));
            red[i] = TransactionGenerator.pickABigNumberInRange(new BigInteger("1000000000"), new BigInteger("10000000000000"));
            // Numbering starts at 1, so i = 0 gives "Declaration 1".
            messages[i] = "Declaration " + (i + 1);

        }

        //Generate declarations and testing verify
        transactionDeclarationArray = TransactionGenerator.generateTransactionArrayWithPresonalizedValues(wallets, keyIndex, types, from, to, green, red, messages);

        // The stop stamp comes after array generation and before verification, so the printed time
        // covers wallet creation and signing but not integrity checks or block generation.
        times[1] = new Date();
        System.out.println(timeMessage + " time: " + (times[1].getTime() - times[0].getTime()));

        //Verify declaration transaction boxes
        TransactionBox[] tBoxDeclarations = new TransactionBox[nDeclarations];

        // Starts true and is AND-ed once per box, so it stays true only if every box is valid. An
        // empty array would also report Passed.
        boolean syntaxValidity = true;

        // The bound is the generated array's length while the box array holds nDeclarations slots,
        // so the two sizes must match for this loop to stay in range.
        for (int i = 0; i < transactionDeclarationArray.length; i++) {

            // Integrity is verified for every string even after a failure; short-circuiting only
            // skips calling isValid() once syntaxValidity is already false.
            tBoxDeclarations[i] = TkmWallet.verifyTransactionIntegrity(transactionDeclarationArray[i]);
            syntaxValidity = syntaxValidity && tBoxDeclarations[i].isValid();

        }

        //Push declaation transactions
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(tBoxDeclarations, 0, 0, TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());

        // The boxes are pushed into the same status they were used to initialise. The status is
        // persisted before the block is built from it, and the block is stamped with the chain's
        // current slot time.
        TkmOperations.pushTransactions(kwGS, tBoxDeclarations);
        // Persisting before block generation means the block step works from a stored status
        // rather than only the in-memory one.
        TkmOperations.persistGlobalStatus(kwGS);

        //Generate Block    
        TkmOperations.generateBlock(kwGS, tBoxDeclarations, nodeQT, 0, new Date(TkmCSBS.i().getSlotTime()));

        //Save CSB
        TkmCSBS.i().saveCSB();

        // The balance checks below read from the first status (hexToBalance), not from this next one.
        KeyWriterGlobalStatus kwGS1 = TkmOperations.goToNextStatus(kwGS, tBoxDeclarations, TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());

        // The map is keyed by the hex form of an address, which is why the loop below converts
        // each base64url address before looking it up.
        ConcurrentSkipListMap<String, BalanceBean> hexToBalance = kwGS.getBalance().getHexToBalanceList();

        kwGS1.getBalance().getHexToBalanceList().keySet().stream().forEach(hexKey1 -> {

            BalanceBean bal1 = hexToBalance.get(hexKey1);
        });

        //test balances are correctly generated at slot time
        boolean declarationsFound = true, greenBalanceOk = true, redBalanceOk = true;

        // The loop relies on the generator returning boxes in input order, since index i is used
        // both for the box and for green[i] and red[i].
        for (int i = 0; i < tBoxDeclarations.length; i++) {

            // to() returns the same base64url key that was set as both from and to, so the
            // converted key names the declaring wallet.
            String hexKey = TkmSignUtils.fromB64UrlToHEX(tBoxDeclarations[i].to());

            // The flag latches false: once one declared address is missing, later hits don't
            // restore it.
            declarationsFound = declarationsFound && hexToBalance.containsKey(hexKey);

            // A missing key has no balance, and fails both checks.
            BalanceBean bal = hexToBalance.get(hexKey);

            // BigInteger.equals compares numeric value, so a declared 5000000000 must read back as
            // exactly 5000000000. Any deduction from the declared amount makes check 3 fail.
            greenBalanceOk = greenBalanceOk && bal != null && bal.getGreenBalance().equals(green[i]);

            // Same rule as the green check, applied to the red balance and red[i] with its own
            // latching flag.
            redBalanceOk = redBalanceOk && bal != null && bal.getRedBalance().equals(red[i]);

        }

        // This wallet never sends a declaration, so it has no balance when it tries to pay.
        InstanceWalletKeyStoreBCED25519 emptyWallet = new InstanceWalletKeyStoreBCED25519("TestTKMemptyWallet");

        // The argument order is type, from, to, green, red, message; this pay moves 1 green and 0
        // red to the first test wallet. Checks 5 and 6 expect it to be neither included nor valid.
        InternalTransactionBean itbPayGreenEmpty = TransactionGenerator.getTransactionBean(TransactionType.PAY, emptyWallet.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ONE, BigInteger.ZERO, "Not enough green coin");
        TkmValidityBean payWithGreenOnEmptyWallet = TransactionGenerator.testTransaction(emptyWallet, 0, itbPayGreenEmpty);

        // This is the red mirror of the previous pay: 0 green and 1 red, checked by checks 7 and
        // 8.
        InternalTransactionBean itbPayRedEmpty = TransactionGenerator.getTransactionBean(TransactionType.PAY, emptyWallet.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ZERO, BigInteger.ONE, "Not enough red coin");
        TkmValidityBean payWithRedOnEmptyWallet = TransactionGenerator.testTransaction(emptyWallet, 0, itbPayRedEmpty);

        // This wallet declares 10 green and 10 red and then tries to pay 1 of one colour. Checks 9
        // to 12 expect both pays to be rejected even though 1 is below the declared 10.
        InstanceWalletKeyStoreBCED25519 smallWallet = new InstanceWalletKeyStoreBCED25519("TestTKMSmallWallet");

        InternalTransactionBean itbDecSmall = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, smallWallet.getPublicKeyAtIndexURL64(0), smallWallet.getPublicKeyAtIndexURL64(0), BigInteger.TEN, BigInteger.TEN, "Small walllet declaration");
        InternalTransactionBean itbPayGreenSmall = TransactionGenerator.getTransactionBean(TransactionType.PAY, smallWallet.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ONE, BigInteger.ZERO, "Not enough green coin");
        InternalTransactionBean itbPayRedSmall = TransactionGenerator.getTransactionBean(TransactionType.PAY, smallWallet.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ZERO, BigInteger.ONE, "Not enough red coin");

        // The two arrays run in parallel: wallet i signs transaction i. The declaration comes
        // first so the pay is judged after it, and only result index 1, the pay, is checked.
        InternalTransactionBean[] itbT9 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT9 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT9[0] = smallWallet;
        walletsT9[1] = smallWallet;
        itbT9[0] = itbDecSmall;
        itbT9[1] = itbPayGreenSmall;

        // One validity bean comes back per input transaction, in input order.
        TkmValidityBean[] resultsT9 = TransactionGenerator.testTransactions(walletsT9, itbT9);

        InternalTransactionBean[] itbT11 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT11 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT11[0] = smallWallet;
        walletsT11[1] = smallWallet;
        // The same declaration bean is submitted again in this second sequence, followed this time
        // by the red pay; only result index 1 is read.
        itbT11[0] = itbDecSmall;
        itbT11[1] = itbPayRedSmall;

        TkmValidityBean[] resultsT11 = TransactionGenerator.testTransactions(walletsT11, itbT11);

        InstanceWalletKeyStoreBCED25519 walletT13 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest13");
        // The declared green is exactly 100 units of unitTK, and 73333333 is declared as red.
        InternalTransactionBean itbDecT13 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT13.getPublicKeyAtIndexURL64(0), walletT13.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(100), new BigInteger("73333333"),"Test13 walllet declaration");
        // The pay amount equals the whole green declaration, so after the amount no green is left
        // and only the red 73333333 remains. Checks 13 and 14 expect the pay to be included and
        // valid.
        InternalTransactionBean itbPayT13 = TransactionGenerator.getTransactionBean(TransactionType.PAY, walletT13.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), TkmTK.unitTK(100), BigInteger.ZERO, "Pay all, 100% red fee");

        InternalTransactionBean[] itbT13 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT13 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT13[0] = walletT13;
        walletsT13[1] = walletT13;
        itbT13[0] = itbDecT13;
        itbT13[1] = itbPayT13;
        TkmValidityBean[] resultsT13 = TransactionGenerator.testTransactions(walletsT13, itbT13);

        InstanceWalletKeyStoreBCED25519 walletT15 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest15");
        // The declared green is unitTK(100) + 73600000 with no red, so paying unitTK(100) leaves
        // exactly 73600000 green. Checks 15 and 16 expect inclusion.
        InternalTransactionBean itbDecT15 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT15.getPublicKeyAtIndexURL64(0), walletT15.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(100).add(new BigInteger("73600000")), BigInteger.ZERO,"Test15 walllet declaration");
        InternalTransactionBean itbPayT15 = TransactionGenerator.getTransactionBean(TransactionType.PAY, walletT15.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), TkmTK.unitTK(100), BigInteger.ZERO, "Pay all, 100% green fee");

        InternalTransactionBean[] itbT15 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT15 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT15[0] = walletT15;
        walletsT15[1] = walletT15;
        itbT15[0] = itbDecT15;
        itbT15[1] = itbPayT15;
        TkmValidityBean[] resultsT15 = TransactionGenerator.testTransactions(walletsT15, itbT15);

        InstanceWalletKeyStoreBCED25519 walletT17 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest17");
        // This mirrors the previous case in red: red is unitTK(100) + 73866666 and green is zero.
        // Paying unitTK(100) red leaves 73866666 red, and checks 17 and 18 expect inclusion.
        InternalTransactionBean itbDecT17 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT17.getPublicKeyAtIndexURL64(0), walletT17.getPublicKeyAtIndexURL64(0), BigInteger.ZERO, TkmTK.unitTK(100).add(new BigInteger("73866666")),"Test17 walllet declaration");
        InternalTransactionBean itbPayT17 = TransactionGenerator.getTransactionBean(TransactionType.PAY, walletT17.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ZERO, TkmTK.unitTK(100), "Pay all red, 100% red fee");

        InternalTransactionBean[] itbT17 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT17 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT17[0] = walletT17;
        walletsT17[1] = walletT17;
        itbT17[0] = itbDecT17;
        itbT17[1] = itbPayT17;
        TkmValidityBean[] resultsT17 = TransactionGenerator.testTransactions(walletsT17, itbT17);

        InstanceWalletKeyStoreBCED25519 walletT19 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest19");
        // The declaration gives unitTK(100) red and 74133333 green. The pay then spends the whole
        // red declaration, leaving only that green; checks 19 and 20 expect it to pass.
        InternalTransactionBean itbDecT19 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT19.getPublicKeyAtIndexURL64(0), walletT19.getPublicKeyAtIndexURL64(0), new BigInteger("74133333"), TkmTK.unitTK(100),"Test19 walllet declaration");
        InternalTransactionBean itbPayT19 = TransactionGenerator.getTransactionBean(TransactionType.PAY, walletT19.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ZERO, TkmTK.unitTK(100), "Pay all red, 100% green fee");

        InternalTransactionBean[] itbT19 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT19 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT19[0] = walletT19;
        walletsT19[1] = walletT19;
        itbT19[0] = itbDecT19;
        itbT19[1] = itbPayT19;
        TkmValidityBean[] resultsT19 = TransactionGenerator.testTransactions(walletsT19, itbT19);

        InstanceWalletKeyStoreBCED25519 walletT21 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest21");
        // The declaration is unitTK(100) + 40000000 green and 40000000 red. Paying unitTK(100)
        // green leaves 40000000 of each colour, and checks 21 and 22 expect inclusion.
        InternalTransactionBean itbDecT21 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT21.getPublicKeyAtIndexURL64(0), walletT21.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(100).add(new BigInteger("40000000")), new BigInteger("40000000"),"Test21 walllet declaration");
        InternalTransactionBean itbPayT21 = TransactionGenerator.getTransactionBean(TransactionType.PAY, walletT21.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), TkmTK.unitTK(100), BigInteger.ZERO, "Pay all green, green and red fee");

        InternalTransactionBean[] itbT21 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT21 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT21[0] = walletT21;
        walletsT21[1] = walletT21;
        itbT21[0] = itbDecT21;
        itbT21[1] = itbPayT21;
        TkmValidityBean[] resultsT21 = TransactionGenerator.testTransactions(walletsT21, itbT21);

        InstanceWalletKeyStoreBCED25519 walletT23 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest23");
        // This is the red counterpart: 40000000 green and unitTK(100) + 40000000 red. Paying
        // unitTK(100) red leaves 40000000 of each, checked by checks 23 and 24.
        InternalTransactionBean itbDecT23 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT23.getPublicKeyAtIndexURL64(0), walletT23.getPublicKeyAtIndexURL64(0), new BigInteger("40000000"), TkmTK.unitTK(100).add(new BigInteger("40000000")),"Test23 walllet declaration");
        InternalTransactionBean itbPayT23 = TransactionGenerator.getTransactionBean(TransactionType.PAY, walletT23.getPublicKeyAtIndexURL64(0), wallets[0].getPublicKeyAtIndexURL64(0), BigInteger.ZERO, TkmTK.unitTK(100), "Pay all red, green and red fee");

        InternalTransactionBean[] itbT23 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT23 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT23[0] = walletT23;
        walletsT23[1] = walletT23;
        itbT23[0] = itbDecT23;
        itbT23[1] = itbPayT23;
        TkmValidityBean[] resultsT23 = TransactionGenerator.testTransactions(walletsT23, itbT23);

        InstanceWalletKeyStoreBCED25519 walletT25 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest25");
        // The wallet makes no declaration and tries to stake
        // DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT green to the first test wallet.
        InternalTransactionBean itbStakeT25 = TransactionGenerator.getTransactionBean(TransactionType.STAKE, walletT25.getPublicKeyAtIndexURL64(0),wallets[0].getPublicKeyAtIndexURL64(0), DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT, BigInteger.ZERO, "Test 25 Stake 200 from emtpy wallet");

        // There is a single transaction, so its result sits at index 0, which checks 25 and 26
        // read and expect to be rejected.
        InternalTransactionBean[] itbT25 = new InternalTransactionBean[1];
        InstanceWalletKeyStoreBCED25519[] walletsT25 = new InstanceWalletKeyStoreBCED25519[1];

        walletsT25[0] = walletT25;
        itbT25[0] = itbStakeT25;
        TkmValidityBean[] resultsT25 = TransactionGenerator.testTransactions(walletsT25, itbT25);

        InstanceWalletKeyStoreBCED25519 walletT27 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest27");
        // The wallet declares unitTK(200) green and no red, then stakes the minimum amount in
        // green. Checks 27 and 28 expect the stake to be included and valid.
        InternalTransactionBean itbDecT27 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT27.getPublicKeyAtIndexURL64(0), walletT27.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(200), BigInteger.ZERO,"Test27 walllet declaration");
        InternalTransactionBean itbStakeT27 = TransactionGenerator.getTransactionBean(TransactionType.STAKE, walletT27.getPublicKeyAtIndexURL64(0),wallets[0].getPublicKeyAtIndexURL64(0), DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT, BigInteger.ZERO, "Test 27 Stake 200 from  wallet");

        InternalTransactionBean[] itbT27 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT27 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT27[0] = walletT27;
        walletsT27[1] = walletT27;
        itbT27[0] = itbDecT27;
        itbT27[1] = itbStakeT27;
        TkmValidityBean[] resultsT27 = TransactionGenerator.testTransactions(walletsT27, itbT27);
        
        // Accepted bets are read at the chain's current epoch, slot and database id. Check 29
        // passes only if this set is empty, so the stake above must not yet appear as an accepted
        // bet.
        ConcurrentSkipListSet<AcceptedBetByHolderBean> acceptedBetT27 = TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD());
        System.out.println(TkmTextUtils.prettyPrintAcceptedBetSet(acceptedBetT27));
        
        InstanceWalletKeyStoreBCED25519 walletT30 = new InstanceWalletKeyStoreBCED25519("TestTKMWalletTest30");
        // This case is like the previous one but also declares 72800000 red. Its message texts
        // repeat the Test27 wording.
        InternalTransactionBean itbDecT30 = TransactionGenerator.getTransactionBean(TransactionType.DECLARATION, walletT30.getPublicKeyAtIndexURL64(0), walletT30.getPublicKeyAtIndexURL64(0), TkmTK.unitTK(200), new BigInteger("72800000"),"Test27 walllet declaration");
        InternalTransactionBean itbStakeT30 = TransactionGenerator.getTransactionBean(TransactionType.STAKE, walletT30.getPublicKeyAtIndexURL64(0),wallets[0].getPublicKeyAtIndexURL64(0), DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT, BigInteger.ZERO, "Test 27 Stake 200 from  wallet");

        InternalTransactionBean[] itbT30 = new InternalTransactionBean[2];
        InstanceWalletKeyStoreBCED25519[] walletsT30 = new InstanceWalletKeyStoreBCED25519[2];

        walletsT30[0] = walletT30;
        walletsT30[1] = walletT30;
        itbT30[0] = itbDecT30;
        itbT30[1] = itbStakeT30;
        // The validity beans are not kept; this case is observed only through the accepted-bet set
        // printed below.
        TransactionGenerator.testTransactions(walletsT30, itbT30);
        
        // This query is read the same way as the earlier one, but no numbered check uses it.
        ConcurrentSkipListSet<AcceptedBetByHolderBean> acceptedBetT30 = TkmStakeBeanHelper.getAcceptedBetByHolderAtPointInTime(TkmCSBS.i().getEpoch(), TkmCSBS.i().getSlot(), TkmCSBS.i().getDatabaseUIDD());
        System.out.println(TkmTextUtils.prettyPrintAcceptedBetSet(acceptedBetT30));
        
        // The report only prints results. Checks 1 to 4 come from the latched flags; the rest read
        // isIncluded() and isValid() from the kept validity beans.
        System.out.println("\n\n\n----------------------------------------------------------------------------------------------");
        System.out.println("1. Test declarations syntax validity:\t\t\t\t\t\t\t" + (syntaxValidity ? "Passed" : "Invalid syntax!"));
        System.out.println("2. Test if all balances founded in declarations:\t\t\t\t\t" + (declarationsFound ? "Passed" : "Failed!"));
        System.out.println("3. Test if all green balances are correct in declarations:\t\t\t\t" + (greenBalanceOk ? "Passed" : "Failed!"));
        System.out.println("4. Test if all red balances are correct in declarations:\t\t\t\t" + (redBalanceOk ? "Passed" : "Failed!"));
        System.out.println("----------------------------------------------------------------------------------------------");
        // Checks 5 to 12 pass when the flag is false, because those transactions are expected to
        // be rejected.
        System.out.println("5. Test if green pay transaction from a empty wallet is not included:\t\t\t" + ((payWithGreenOnEmptyWallet.isIncluded() == false) ? "Passed" : "Failed!"));
        System.out.println("6. Test if green pay transaction from a empty wallet is not semanticaly correct:\t" + ((payWithGreenOnEmptyWallet.isValid() == false) ? "Passed" : "Failed!"));
        System.out.println("7. Test if red pay transaction from a empty wallet is not included:\t\t\t" + ((payWithRedOnEmptyWallet.isIncluded() == false) ? "Passed" : "Failed!"));
        System.out.println("8. Test if red pay transaction from a empty wallet is not semanticaly correct:\t\t" + ((payWithRedOnEmptyWallet.isValid() == false) ? "Passed" : "Failed!"));
        System.out.println("----------------------------------------------------------------------------------------------");
        System.out.println("9. Test if green pay transaction from a small wallet is not included:\t\t\t" + ((resultsT9[1].isIncluded() == false) ? "Passed" : "Failed!"));
        System.out.println("10. Test if green pay transaction from a small wallet is not semanticaly correct:\t" + ((resultsT9[1].isValid() == false) ? "Passed" : "Failed!"));
        System.out.println("11. Test if red pay transaction from a small wallet is not included:\t\t\t" + (!resultsT11[1].isIncluded() ? "Passed" : "Failed!"));
        System.out.println("12. Test if red pay transaction from a small wallet is not semanticaly correct:\t\t" + ((resultsT11[1].isValid() == false) ? "Passed" : "Failed!"));
        System.out.println("----------------------------------------------------------------------------------------------");
        // Checks 13 to 24 pass only when the pay is both included and valid, each read from result
        // index 1 of its sequence.
        System.out.println("13. Test if 100% green pay transaction with red fee is included:\t\t\t" + ((resultsT13[1].isIncluded()) ? "Passed" : "Failed!"));
        System.out.println("14. Test if 100% green pay transaction with red fee is semanticaly correct:\t\t" + ((resultsT13[1].isValid()) ? "Passed" : "Failed!"));
        System.out.println("15. Test if 100% green pay transaction with green fee is included:\t\t\t" + ((resultsT15[1].isIncluded()) ? "Passed" : "Failed!"));
        System.out.println("16. Test if 100% green pay transaction with green fee is semanticaly correct:\t\t" + ((resultsT15[1].isValid()) ? "Passed" : "Failed!"));
        System.out.println("17. Test if 100% red pay transaction with red fee is included:\t\t\t\t" + ((resultsT17[1].isIncluded()) ? "Passed" : "Failed!"));
        System.out.println("18. Test if 100% red pay transaction with red fee is semanticaly correct:\t\t" + ((resultsT17[1].isValid()) ? "Passed" : "Failed!"));
        System.out.println("19. Test if 100% red pay transaction with green fee is included:\t\t\t" + ((resultsT19[1].isIncluded()) ? "Passed" : "Failed!"));
        System.out.println("20. Test if 100% red pay transaction with green fee is semanticaly correct:\t\t" + ((resultsT19[1].isValid()) ? "Passed" : "Failed!"));
        System.out.println("----------------------------------------------------------------------------------------------");
        System.out.println("21. Test if 100% green pay transaction with red and green fee is included:\t\t" + (resultsT21[1].isIncluded() ? "Passed" : "Failed!"));
        System.out.println("22. Test if 100% green pay transaction with red and green fee is semanticaly correct:\t" + (resultsT21[1].isValid() ? "Passed" : "Failed!"));
        System.out.println("23. Test if 100% red pay transaction with red and green fee is included:\t\t" + (resultsT23[1].isIncluded() ? "Passed" : "Failed!"));
        System.out.println("24. Test if 100% red pay transaction with red and green fee is semanticaly correct:\t" + (resultsT23[1].isValid() ? "Passed" : "Failed!"));
        System.out.println("----------------------------------------------------------------------------------------------");
        // Checks 25 to 29 print " Failed" with a leading space instead of "Failed!".
        System.out.println("25. Test if minimal stake from an empty wallet is not included:\t\t\t\t" + (!resultsT25[0].isIncluded() ? "Passed" : " Failed"));
        System.out.println("26. Test if minimal stake from an empty wallet is not semanticaly correct:\t\t" + (!resultsT25[0].isValid() ? "Passed" : " Failed"));
        System.out.println("27. Test if stake from an wallet without credit for fee is included:\t\t\t" + (resultsT27[1].isIncluded() ? "Passed" : " Failed"));
        System.out.println("28. Test if stake from an wallet without credit for fee is semanticaly correct:\t\t" + (resultsT27[1].isValid() ? "Passed" : " Failed"));
        // Passes only when the accepted-bet set has no entries at all, whichever holder an entry
        // would belong to.
        System.out.println("29. Test if stake from an wallet without credit for fee is accepted:\t\t\t" + (acceptedBetT27.size() == 0 ? "Passed" : " Failed"));

    }

}
