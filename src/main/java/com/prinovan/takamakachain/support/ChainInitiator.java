/*
 * Builds the starting (block 0) transaction set for a local chain, and clears on-disk chain data
 * before a fresh start. cleanChainFiles empties the transaction cache folder and the chain
 * directory, then removes the default state file. The builder methods collect JSON transaction
 * strings from TransactionGenerator helpers and turn them into a TransactionBox array with one
 * fromJsonToTbox call. Each builder follows the same sequence: declare wallets, register a main
 * wallet and an overflow wallet, assign the overflow to the main, then stake from holder wallets
 * onto the main. The five init builders log any caught failure and return null instead of an
 * array, while testPay builds pay transactions between two caller-supplied wallet arrays.
 */
package com.prinovan.takamakachain.support;

import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletBurnedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletEmptySeedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import static com.prinovan.takamakachain.test.TransactionGenerator.fromJsonToTbox;
import static com.prinovan.takamakachain.test.TransactionGenerator.generatStakeToMain;
import static com.prinovan.takamakachain.test.TransactionGenerator.generateAssignOverflowToMain;
import static com.prinovan.takamakachain.test.TransactionGenerator.generatePayToGreen;
import static com.prinovan.takamakachain.test.TransactionGenerator.generatePayToRed;
import static com.prinovan.takamakachain.test.TransactionGenerator.generateRegisterMain;
import static com.prinovan.takamakachain.test.TransactionGenerator.generateRegisterOverflow;
import static com.prinovan.takamakachain.test.TransactionGenerator.generateStakeholderDeclarations;
import static com.prinovan.takamakachain.test.TransactionGenerator.generateWalletList;
import static com.prinovan.takamakachain.test.TransactionGenerator.getTransactionJson;
import static com.prinovan.takamakachain.test.TransactionGenerator.mergeStringArrays;
import static com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK.unitTK;

/**
 * Class to initiate local chain for debugging and testing purpose.
 */
public class ChainInitiator {

    /**
     * Resets local files in a fixed order: initProjectFiles first, then the tbox_cache_folder
     * under the default application directory and the chain directory are emptied, then
     * initProjectFiles runs again before the default state file is looked up and deleted. An
     * IOException at any step skips the remaining steps, is printed and logged at SEVERE, and is
     * not rethrown. The method returns void, so callers get no failure signal beyond the console
     * and the log.
     */
    public static void cleanChainFiles() {
        try {
            // Runs before any path below is read, so the application and chain directories are
            // initialised before their contents are deleted.
            FileHelper.initProjectFiles();
            System.out.println("clean queue at startup");
            // The cache folder path joins the default application directory with the fixed name
            // tbox_cache_folder and is handed to deleteFolderContent as a java.io.File.
            FileHelper.deleteFolderContent(Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(), "tbox_cache_folder").toFile());
            System.out.println("clean chain at startup");
            FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
            System.out.println("delete default state");
            // This second initialisation comes after the chain directory has been emptied, so
            // whatever it sets up is in place again before the default state path is resolved on
            // the next line.
            FileHelper.initProjectFiles();
            Path defaultStatePath = FileHelper.getDefaultStatePath();
            // The existence check means a missing state file, as on a first run, never reaches
            // deleteSingleFile, and the method then ends normally.
            if (FileHelper.fileExists(defaultStatePath)) {
                FileHelper.deleteSingleFile(defaultStatePath);
            }
        } catch (IOException ex) {
            // The failure goes to both the console trace and the project log, and execution then
            // returns to the caller as if the clean had finished.
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    /**
     * Builds the block 0 transactions with qTESLA keystores, using the getTransactionJson overload
     * that takes no date, epoch or slot. The list holds 35 entries: 22 declarations (10 green, 10
     * red, walletQTMain and the node keystore), 3 registration and assignment entries, and 10
     * stakes. Every caught exception ends in null, either returned straight from a catch branch or
     * by falling through to the final return, so callers must check for null before using the
     * array.
     */
    public static TransactionBox[] initBlock0() {
        try {
            // Holds one JSON string per transaction, and the strings reach fromJsonToTbox in this
            // insertion order, so moving a line here changes the order of the input.
            ArrayList<String> transactionList = new ArrayList<>();
            // Each keystore is built from a fixed name, so every call asks for the same twenty-one
            // names; the instances stay local and are only used as arguments to getTransactionJson
            // below.
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen1 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen1");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen2 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen2");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen3 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen3");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen4 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen4");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen5 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen5");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen6 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen6");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen7 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen7");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen8 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen8");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen9 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen9");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen10 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen10");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed1 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed1");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed2 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed2");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed3 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed3");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed4 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed4");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed5 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed5");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed6 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed6");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed7 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed7");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed8 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed8");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed9 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed9");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed10 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed10");
            // walletQTMain is the wallet that REGISTER_MAIN registers, that ASSIGN_OVERFLOW starts
            // from, and that every STAKE entry targets, so it must be declared before those
            // entries.
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTMain = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTMain");
            // Arguments of each declaration: the type, the same wallet as both first and second
            // party, two zero integers, two unitTK amounts and a message. Each green wallet gets
            // unitTK(9900000) and unitTK(1000) in the two amount slots.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen1, walletQTGreen1, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen2, walletQTGreen2, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen3, walletQTGreen3, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen4, walletQTGreen4, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen5, walletQTGreen5, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen6, walletQTGreen6, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen7, walletQTGreen7, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen8, walletQTGreen8, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen9, walletQTGreen9, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen10, walletQTGreen10, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration"));

            // The red amounts use the String overload of unitTK because 10000000000 is larger than
            // Integer.MAX_VALUE (2147483647) and cannot be written as an int literal.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed1, walletQTRed1, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed2, walletQTRed2, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed3, walletQTRed3, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed4, walletQTRed4, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed5, walletQTRed5, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed6, walletQTRed6, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed7, walletQTRed7, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed8, walletQTRed8, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed9, walletQTRed9, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration"));
            // The tenth red wallet differs from the other nine: its second amount is 9998980000
            // instead of 10000000000, which is 1020000 less.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed10, walletQTRed10, 0, 0, unitTK(0), unitTK("9998980000"), "Main declaration"));

            // walletQTMain and the node keystore are both declared with unitTK(0) and
            // unitTK(1000), the same second amount each green wallet gets.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTMain, walletQTMain, 0, 0, unitTK(0), unitTK(1000), "Main declaration"));

            // The node keystore is fetched through TkmNode at every call site rather than held in
            // a local. It is both parties of this declaration and of the overflow registration
            // below.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getMainNodeKeystore(), 0, 0,
                    unitTK(0), unitTK(1000), "Main declaration"));
            // The next three entries use unitTK(0) for both amounts. REGISTER_MAIN is
            // self-addressed on walletQTMain, REGISTER_OVERFLOW is self-addressed on the node
            // keystore, and ASSIGN_OVERFLOW goes from walletQTMain to the node keystore. All three
            // wallets involved were declared earlier in the list.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_MAIN, walletQTMain, walletQTMain, 0, 0, unitTK(0), unitTK(0), "Main registration"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_OVERFLOW, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getMainNodeKeystore(), 0, 0,
                    unitTK(0), unitTK(0), "Overflow registration"));
            // Placed after both registrations, so each wallet it names has already been declared
            // and registered earlier in the list; main is the first wallet argument and the node
            // keystore the second.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.ASSIGN_OVERFLOW, walletQTMain, TkmNode.i().getMainNodeKeystore(), 0, 0, unitTK(0),
                    unitTK(0), "Overflow assignation"));

            // Each of the ten green wallets stakes unitTK("200000000") on walletQTMain, with zero
            // in the second amount, giving 10 × 200000000 = 2000000000 in total. The String
            // overload is used even though 200000000 would fit in an int.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen1, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen2, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen3, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen4, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen5, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen6, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen7, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen8, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen9, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen10, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node"));
            // The presized array receives all 35 collected strings, which are turned into
            // TransactionBox objects in a single fromJsonToTbox call.
            return fromJsonToTbox(transactionList.toArray(new String[transactionList.size()]));
        } catch (TransactionNotYetImplementedException | UnlockWalletException ex) {
            // This branch prints, logs through the project Log, and returns null directly.
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        } catch (PublicKeySerializzationException ex) {
            // This and the next two branches only log through java.util.logging under this class
            // name, then fall through to the return null after the try statement.
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (TransactionCanNotBeCreatedException ex) {
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WalletException ex) {
            // WalletException is caught last. If either earlier exception type extends it, moving
            // this branch above them would make those branches unreachable and stop compilation.
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after one of the three logging-only catch branches, because the success
        // path and the first catch both return earlier.
        return null;
    }

    /**
     * Builds the same 35-entry list with the same amounts as initBlock0, but each
     * getTransactionJson call also receives bootstrapDate, epoch and slot. Every transaction is
     * therefore built with one caller-supplied date, epoch and slot. The three parameters are
     * passed through unchanged, and nothing here checks them for null or range.
     */
    public static TransactionBox[] initBlock0Test(Date bootstrapDate, int epoch, int slot) {
        try {
            ArrayList<String> transactionList = new ArrayList<>();
            // Same qTESLA keystore class and the same fixed names as initBlock0, so both builders
            // name the same wallets.
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen1 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen1");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen2 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen2");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen3 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen3");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen4 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen4");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen5 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen5");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen6 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen6");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen7 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen7");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen8 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen8");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen9 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen9");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTGreen10 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTGreen10");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed1 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed1");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed2 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed2");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed3 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed3");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed4 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed4");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed5 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed5");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed6 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed6");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed7 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed7");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed8 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed8");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed9 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed9");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTRed10 = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTRed10");
            InstanceWalletKeyStoreBCQTESLAPSSC1 walletQTMain = new InstanceWalletKeyStoreBCQTESLAPSSC1("WalletQTMain");
            // The three trailing arguments are identical on every line of this method, so a change
            // to how the date, epoch and slot are supplied must be made on all 35 calls.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen1, walletQTGreen1, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen2, walletQTGreen2, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen3, walletQTGreen3, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen4, walletQTGreen4, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen5, walletQTGreen5, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen6, walletQTGreen6, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen7, walletQTGreen7, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen8, walletQTGreen8, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen9, walletQTGreen9, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen10, walletQTGreen10, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));

            // Red declarations again use the String form of unitTK, because 10000000000 is outside
            // the int range.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed1, walletQTRed1, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed2, walletQTRed2, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed3, walletQTRed3, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed4, walletQTRed4, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed5, walletQTRed5, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed6, walletQTRed6, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed7, walletQTRed7, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed8, walletQTRed8, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed9, walletQTRed9, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            // As in initBlock0, the tenth red wallet's second amount is 9998980000, which is
            // 1020000 below the other nine.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed10, walletQTRed10, 0, 0, unitTK(0), unitTK("9998980000"), "Main declaration", bootstrapDate, epoch, slot));

            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTMain, walletQTMain, 0, 0, unitTK(0), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));

            // The node keystore is declared with unitTK(0) and unitTK(1000), after walletQTMain
            // and before any registration entry.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getMainNodeKeystore(), 0, 0,
                unitTK(0), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            // Registration order mirrors initBlock0: main first, then overflow on the node
            // keystore, then the assignment from walletQTMain to that keystore.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_MAIN, walletQTMain, walletQTMain, 0, 0, unitTK(0), unitTK(0), "Main registration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_OVERFLOW, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getMainNodeKeystore(), 0, 0,
                unitTK(0), unitTK(0), "Overflow registration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.ASSIGN_OVERFLOW, walletQTMain, TkmNode.i().getMainNodeKeystore(), 0, 0, unitTK(0),
                unitTK(0), "Overflow assignation", bootstrapDate, epoch, slot));

            // Stakes come last, after walletQTMain has been declared and registered; each moves
            // unitTK("200000000") from one green wallet to walletQTMain.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen1, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen2, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen3, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen4, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen5, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen6, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen7, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen8, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen9, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen10, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            // All 35 strings go to fromJsonToTbox together, and its result is returned as is.
            return fromJsonToTbox(transactionList.toArray(new String[transactionList.size()]));
        } catch (TransactionNotYetImplementedException | UnlockWalletException ex) {
            // Returns null directly after printing and logging, like the matching branch in
            // initBlock0.
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        } catch (PublicKeySerializzationException ex) {
            // These logging-only branches fall through to the final return null.
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (TransactionCanNotBeCreatedException ex) {
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WalletException ex) {
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after a logging-only catch branch.
        return null;
    }

    /**
     * Ed25519 version of initBlock0Test with two extra wallets, walletCazzum and walletQTOverflow,
     * which form a second main/overflow pair. The list has 40 entries: 24 declarations, 6
     * registration and assignment entries (three per pair) and 10 stakes, all of which still
     * target walletQTMain. Failure handling and null returns are the same as in the qTESLA
     * builders.
     */
    public static TransactionBox[] initBlock0TestED(Date bootstrapDate, int epoch, int slot) {
        try {
            ArrayList<String> transactionList = new ArrayList<>();
            // The keystores here are InstanceWalletKeyStoreBCED25519 instances. The names match
            // those in the qTESLA builders, so both versions ask for the same names through a
            // different keystore class.
            InstanceWalletKeyStoreBCED25519 walletQTGreen1 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen1");
            InstanceWalletKeyStoreBCED25519 walletQTGreen2 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen2");
            InstanceWalletKeyStoreBCED25519 walletQTGreen3 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen3");
            InstanceWalletKeyStoreBCED25519 walletQTGreen4 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen4");
            InstanceWalletKeyStoreBCED25519 walletQTGreen5 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen5");
            InstanceWalletKeyStoreBCED25519 walletQTGreen6 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen6");
            InstanceWalletKeyStoreBCED25519 walletQTGreen7 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen7");
            InstanceWalletKeyStoreBCED25519 walletQTGreen8 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen8");
            InstanceWalletKeyStoreBCED25519 walletQTGreen9 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen9");
            InstanceWalletKeyStoreBCED25519 walletQTGreen10 = new InstanceWalletKeyStoreBCED25519("WalletQTGreen10");
            InstanceWalletKeyStoreBCED25519 walletQTRed1 = new InstanceWalletKeyStoreBCED25519("WalletQTRed1");
            InstanceWalletKeyStoreBCED25519 walletQTRed2 = new InstanceWalletKeyStoreBCED25519("WalletQTRed2");
            InstanceWalletKeyStoreBCED25519 walletQTRed3 = new InstanceWalletKeyStoreBCED25519("WalletQTRed3");
            InstanceWalletKeyStoreBCED25519 walletQTRed4 = new InstanceWalletKeyStoreBCED25519("WalletQTRed4");
            InstanceWalletKeyStoreBCED25519 walletQTRed5 = new InstanceWalletKeyStoreBCED25519("WalletQTRed5");
            InstanceWalletKeyStoreBCED25519 walletQTRed6 = new InstanceWalletKeyStoreBCED25519("WalletQTRed6");
            InstanceWalletKeyStoreBCED25519 walletQTRed7 = new InstanceWalletKeyStoreBCED25519("WalletQTRed7");
            InstanceWalletKeyStoreBCED25519 walletQTRed8 = new InstanceWalletKeyStoreBCED25519("WalletQTRed8");
            InstanceWalletKeyStoreBCED25519 walletQTRed9 = new InstanceWalletKeyStoreBCED25519("WalletQTRed9");
            InstanceWalletKeyStoreBCED25519 walletQTRed10 = new InstanceWalletKeyStoreBCED25519("WalletQTRed10");
            InstanceWalletKeyStoreBCED25519 walletQTMain = new InstanceWalletKeyStoreBCED25519("WalletQTMain");
            // walletCazzum is the second main wallet and walletQTOverflow is its overflow, as the
            // registration entries further down show.
            InstanceWalletKeyStoreBCED25519 walletCazzum = new InstanceWalletKeyStoreBCED25519("walletCazzum");
            InstanceWalletKeyStoreBCED25519 walletQTOverflow = new InstanceWalletKeyStoreBCED25519("WalletQTOverflow");
            // Green declarations carry unitTK(9900000) and unitTK(1000) plus the shared
            // bootstrapDate, epoch and slot, exactly as in initBlock0Test.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen1, walletQTGreen1, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen2, walletQTGreen2, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen3, walletQTGreen3, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen4, walletQTGreen4, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen5, walletQTGreen5, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen6, walletQTGreen6, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen7, walletQTGreen7, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen8, walletQTGreen8, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen9, walletQTGreen9, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTGreen10, walletQTGreen10, 0, 0, unitTK(9900000), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));

            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed1, walletQTRed1, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed2, walletQTRed2, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed3, walletQTRed3, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed4, walletQTRed4, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed5, walletQTRed5, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed6, walletQTRed6, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed7, walletQTRed7, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed8, walletQTRed8, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed9, walletQTRed9, 0, 0, unitTK(0), unitTK("10000000000"), "Main declaration", bootstrapDate, epoch, slot));
            // The tenth red wallet again gets 9998980000 instead of 10000000000.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTRed10, walletQTRed10, 0, 0, unitTK(0), unitTK("9998980000"), "Main declaration", bootstrapDate, epoch, slot));

            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTMain, walletQTMain, 0, 0, unitTK(0), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));

            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getMainNodeKeystore(), 0, 0,
                unitTK(0), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            
            // The extra pair is declared with unitTK(0) and unitTK(1000), like walletQTMain and
            // the node keystore. The overflow wallet's message text differs, but its type is still
            // DECLARATION.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletCazzum, walletCazzum, 0, 0,
                unitTK(0), unitTK(1000), "Main declaration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.DECLARATION, walletQTOverflow, walletQTOverflow, 0, 0,
                unitTK(0), unitTK(1000), "overflow declaration", bootstrapDate, epoch, slot));
            
            // First pair: walletQTMain is registered as main, the node keystore is registered as
            // overflow, and the overflow is then assigned from walletQTMain to the node keystore.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_MAIN, walletQTMain, walletQTMain, 0, 0, unitTK(0), unitTK(0), "Main registration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_OVERFLOW, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getMainNodeKeystore(), 0, 0,
                unitTK(0), unitTK(0), "Overflow registration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.ASSIGN_OVERFLOW, walletQTMain, TkmNode.i().getMainNodeKeystore(), 0, 0, unitTK(0),
                unitTK(0), "Overflow assignation", bootstrapDate, epoch, slot));

            // The second pair repeats the same three steps with walletCazzum as main and
            // walletQTOverflow as overflow. Both pairs are complete before the first stake entry.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_MAIN, walletCazzum, walletCazzum, 0, 0, unitTK(0), unitTK(0), "Main registration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.REGISTER_OVERFLOW, walletQTOverflow, walletQTOverflow, 0, 0,
                unitTK(0), unitTK(0), "Overflow registration", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.ASSIGN_OVERFLOW, walletCazzum, walletQTOverflow, 0, 0, unitTK(0),
                unitTK(0), "Overflow assignation", bootstrapDate, epoch, slot));
            
            // No stake goes to walletCazzum; all ten green stakes target walletQTMain, as in the
            // other block 0 builders.
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen1, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen2, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen3, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen4, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen5, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen6, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen7, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen8, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen9, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            transactionList.add(getTransactionJson(KeyContexts.TransactionType.STAKE, walletQTGreen10, walletQTMain, 0, 0, unitTK("200000000"), unitTK(0), "Stake on first node", bootstrapDate, epoch, slot));
            // All 40 strings are converted in one fromJsonToTbox call.
            return fromJsonToTbox(transactionList.toArray(new String[transactionList.size()]));
        } catch (TransactionNotYetImplementedException | UnlockWalletException ex) {
            // Prints, logs and returns null directly.
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        } catch (PublicKeySerializzationException ex) {
            // Logging-only branches fall through to the final return null.
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (TransactionCanNotBeCreatedException ex) {
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WalletException ex) {
            Logger.getLogger(ChainInitiator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after one of the logging-only catch branches.
        return null;
    }

    /**
     * Builds a larger default genesis set with Ed25519BC keystores: 1000 stakeholder wallets, one
     * main wallet, and the node keystore wrapped in a one-element overflow array. Each
     * TransactionGenerator helper returns a String[] of JSON. The arrays go to mergeStringArrays
     * in the order declarations, main declarations, overflow declarations, main registration,
     * overflow registration, overflow assignment, stakes, and then to one fromJsonToTbox call. Any
     * caught exception is logged and returns null.
     */
    public static TransactionBox[] initDefaultConfiguration() {
        try {
            KeyContexts.WalletCypher cy = KeyContexts.WalletCypher.Ed25519BC;
            // The cypher chosen on the line above goes to every generateWalletList call, so all
            // wallets generated here share one key type.
            InstanceWalletKeystoreInterface[] holdersWallets = generateWalletList("stakeholder", 1000, cy);
            generateWalletList("pay", 1000, cy);
            // The main array is requested with a count of 1; it is passed to the declaration,
            // registration, assignment and stake helpers below.
            InstanceWalletKeystoreInterface[] main = generateWalletList("main", 1, cy);
            // The overflow array has length one and its only element is the node keystore, so the
            // overflow helpers below receive exactly that keystore.
            InstanceWalletKeystoreInterface[] overflow = new InstanceWalletKeystoreInterface[1];
            overflow[0] = TkmNode.i().getMainNodeKeystore();
            // Stakeholder declarations receive 2000000 and 10000100 as their two amounts, main
            // gets 0 and 90000, and overflow gets 0 and 60000. These are plain ints, unlike the
            // unitTK values in the block 0 builders.
            String[] declarations = generateStakeholderDeclarations(holdersWallets, 2000000, 10000100);
            String[] mainDeclarations = generateStakeholderDeclarations(main, 0, 90000);
            String[] overflowDeclarations = generateStakeholderDeclarations(overflow, 0, 60000);
            // The registration and assignment helpers take the same main and overflow arrays as
            // the declarations, so the wallets registered are the ones declared above.
            String[] registerMain = generateRegisterMain(main);
            String[] registerOverflow = generateRegisterOverflow(overflow);
            String[] assignOverflow = generateAssignOverflowToMain(main, overflow);
            // generatStakeToMain receives the one-element main array and all 1000 holder wallets.
            String[] stake = generatStakeToMain(main, holdersWallets);
            // The argument order fixes which group of JSON strings comes first in the input to
            // fromJsonToTbox; declarations come ahead of registrations, and stakes come last.
            String[] mergedBox = mergeStringArrays(declarations, mainDeclarations, overflowDeclarations, registerMain, registerOverflow, assignOverflow, stake);
            return fromJsonToTbox(mergedBox);
        } catch (TransactionNotYetImplementedException | UnlockWalletException ex) {
            // This branch prints and logs, while the burned and empty-seed branch below only logs;
            // both return null.
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        } catch (WalletBurnedException | WalletEmptySeedException ex) {
            // No console trace here, only the project log at SEVERE.
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

    /**
     * Runs the same sequence as initDefaultConfiguration with two differences: the cypher is
     * BCQTESLA_PS_1, and the burned or empty-seed branch also prints the stack trace. The overflow
     * role is still filled by the node keystore, and any caught exception returns null.
     */
    public static TransactionBox[] initDefaultConfigurationWithNode() {
        try {
            // Changing this cypher changes the key type of every wallet generated below, but not
            // the node keystore placed in the overflow array.
            KeyContexts.WalletCypher cy = KeyContexts.WalletCypher.BCQTESLA_PS_1;
            InstanceWalletKeystoreInterface[] holdersWallets = generateWalletList("stakeholder", 1000, cy);
            generateWalletList("pay", 1000, cy);
            InstanceWalletKeystoreInterface[] main = generateWalletList("main", 1, cy);
            InstanceWalletKeystoreInterface[] overflow = new InstanceWalletKeystoreInterface[1];
            overflow[0] = TkmNode.i().getMainNodeKeystore();
            // The declaration amounts are the same as in initDefaultConfiguration: 2000000 and
            // 10000100 for stakeholders, 0 and 90000 for main, 0 and 60000 for overflow.
            String[] declarations = generateStakeholderDeclarations(holdersWallets, 2000000, 10000100);
            String[] mainDeclarations = generateStakeholderDeclarations(main, 0, 90000);
            String[] overflowDeclarations = generateStakeholderDeclarations(overflow, 0, 60000);
            String[] registerMain = generateRegisterMain(main);
            String[] registerOverflow = generateRegisterOverflow(overflow);
            String[] assignOverflow = generateAssignOverflowToMain(main, overflow);
            String[] stake = generatStakeToMain(main, holdersWallets);
            // Same merge order as the Ed25519 version, so the two builders differ only in key
            // type.
            String[] mergedBox = mergeStringArrays(declarations, mainDeclarations, overflowDeclarations, registerMain, registerOverflow, assignOverflow, stake);
            return fromJsonToTbox(mergedBox);
        } catch (TransactionNotYetImplementedException | UnlockWalletException ex) {
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        } catch (WalletBurnedException | WalletEmptySeedException ex) {
            // Unlike the Ed25519 builder, this branch prints the trace to the console as well as
            // logging it.
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

    /**
     * Builds pay transactions between two caller-supplied wallet arrays. The int amounts green and
     * red are converted with unitTK before they reach generatePayToGreen and generatePayToRed. Red
     * payments come ahead of green ones in the merged array passed to fromJsonToTbox. There is no
     * try block here, and nothing checks the arrays for null, length or matching sizes before the
     * generators receive them.
     */
    public static TransactionBox[] testPay(InstanceWalletKeystoreInterface[] from, InstanceWalletKeystoreInterface[] to, int green, int red) {
        // Red is generated first, but the order in the result is set by the argument order of the
        // merge call below, not by the order of these two lines.
        String[] payToRed = generatePayToRed(from, to, unitTK(red));
        String[] payToGreen = generatePayToGreen(from, to, unitTK(green));
        // payToRed is passed before payToGreen, which fixes the order of the input handed to
        // fromJsonToTbox.
        String[] mergedBox = mergeStringArrays(payToRed, payToGreen);
        return fromJsonToTbox(mergedBox);
    }
}
