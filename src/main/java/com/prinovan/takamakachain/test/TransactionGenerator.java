package com.prinovan.takamakachain.test;

import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletBurnedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletEmptySeedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TkmStakeBeanHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Level;

/**
 * Test transactions for the test mains, the chain set-up and the wallet: transactions, their
 * signed JSON and boxes, test wallets, and transactions tried on the current state of the chain.
 * Signed transactions are signed with the sender's key; unless an index is given, that is the key
 * at index 0 of each wallet.
 */
public class TransactionGenerator {

    /**
     * One shared SecureRandom serves every random pick in this class.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return a random number from min to max, both included
     */
    public static BigInteger pickABigNumberInRange(BigInteger min, BigInteger max) {
        // Rejection sampling. For min 1 and max 6, span is 6 and bitLength is 3, so picks run 0 to
        // 7 and 6 or 7 is drawn again; each try is kept with probability over one half. max must
        // be at least min, or no pick is ever accepted.
        BigInteger span = max.subtract(min).add(BigInteger.ONE);
        BigInteger pick;
        do {
            pick = new BigInteger(span.bitLength(), RANDOM);
        } while (pick.compareTo(span) >= 0);
        return min.add(pick);
    }

    /**
     * A transaction not before now, in no particular slot.
     *
     * @throws TransactionNotYetImplementedException for an undefined type
     */
    public static InternalTransactionBean getTransactionBean(KeyContexts.TransactionType type, String from, String to, BigInteger greenValue, BigInteger redValue, String message) throws TransactionNotYetImplementedException {
        return getTransactionBean(type, from, to, greenValue, redValue, message, new Date(), null, null);
    }

    /**
     * @throws TransactionNotYetImplementedException for an undefined type
     */
    public static InternalTransactionBean getTransactionBean(KeyContexts.TransactionType type, String from, String to, BigInteger greenValue, BigInteger redValue, String message, Date notBefore, Integer epoch, Integer slot) throws TransactionNotYetImplementedException {
        // Null and UNDEFINED are refused before building. A null epoch and slot mean no particular
        // slot.
        if (type == null || type == KeyContexts.TransactionType.UNDEFINED) {
            throw new TransactionNotYetImplementedException("transaction type " + type);
        }
        return BuilderITB.build(type, from, to, greenValue, redValue, message, notBefore, epoch, slot);
    }

    /**
     * The signed JSON of a transaction from the key at fromIndex of from to the key at toIndex of
     * to.
     */
    public static String getTransactionJson(KeyContexts.TransactionType type, InstanceWalletKeystoreInterface from, InstanceWalletKeystoreInterface to, int fromIndex, int toIndex, BigInteger greenValue, BigInteger redValue, String message) throws TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        return sign(getTransactionBean(type, from.getPublicKeyAtIndexURL64(fromIndex), to.getPublicKeyAtIndexURL64(toIndex), greenValue, redValue, message), from, fromIndex);
    }

    /**
     * As the other getTransactionJson, not before notBefore, in epoch and slot.
     */
    public static String getTransactionJson(KeyContexts.TransactionType type, InstanceWalletKeystoreInterface from, InstanceWalletKeystoreInterface to, int fromIndex, int toIndex, BigInteger greenValue, BigInteger redValue, String message, Date notBefore, int epoch, int slot) throws TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        return sign(getTransactionBean(type, from.getPublicKeyAtIndexURL64(fromIndex), to.getPublicKeyAtIndexURL64(toIndex), greenValue, redValue, message, notBefore, epoch, slot), from, fromIndex);
    }

    private static String sign(InternalTransactionBean itb, InstanceWalletKeystoreInterface keystore, int index) throws InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        return TkmTextUtils.toJson(TkmWallet.createGenericTransaction(itb, keystore, index));
    }

    /**
     * The signed JSON of a transaction from key 0 of from to key 0 of to; null, logged, when it
     * cannot be signed.
     */
    private static String keyZeroJson(KeyContexts.TransactionType type, InstanceWalletKeystoreInterface from, InstanceWalletKeystoreInterface to, BigInteger greenValue, BigInteger redValue, String message) throws TransactionNotYetImplementedException {
        try {
            return getTransactionJson(type, from, to, 0, 0, greenValue, redValue, message);
        } catch (WalletException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

    /**
     * Tries the transaction, signed with the key at keyIndex of the wallet, on the current state
     * (see testTransactions).
     */
    public static TkmValidityBean testTransaction(InstanceWalletKeystoreInterface wallet, int keyIndex, InternalTransactionBean itb) throws InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        return test(new InstanceWalletKeystoreInterface[]{wallet}, new int[]{keyIndex}, new InternalTransactionBean[]{itb})[0];
    }

    /**
     * Signs itbs[i] with key 0 of wallets[i] and applies the transactions, in order, to the
     * key-writer status of the current state of the chain, which is saved again.
     *
     * @return the outcome of each transaction, in order
     */
    public static TkmValidityBean[] testTransactions(InstanceWalletKeystoreInterface[] wallets, InternalTransactionBean[] itbs) throws InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        // A new int array is all zeros, so key 0 of each wallet signs. wallets must be at least as
        // long as itbs.
        return test(wallets, new int[itbs.length], itbs);
    }

    private static TkmValidityBean[] test(InstanceWalletKeystoreInterface[] wallets, int[] keyIndex, InternalTransactionBean[] itbs) throws InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        TransactionBox[] boxes = new TransactionBox[itbs.length];
        for (int i = 0; i < itbs.length; i++) {
            boxes[i] = TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(itbs[i], wallets[i], keyIndex[i]));
        }
        // Applied to the status reloaded from the saved state, not to any status held in memory.
        KeyWriterGlobalStatus kwGS = TkmCSBS.i().loadDefault();
        TkmOperations.pushTransactions(kwGS, boxes);
        // Saved again at the state's epoch, slot and uid, so later loads see these transactions.
        TkmOperations.persistGlobalStatus(kwGS);
        TkmValidityBean[] result = new TkmValidityBean[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            // Outcomes are looked up by sith. A box that did not verify gets a new TkmValidityBean
            // instead of a lookup.
            result[i] = boxes[i].isValid() ? kwGS.getTransactionValidity().get(boxes[i].sith()) : new TkmValidityBean();
        }
        return result;
    }

    /**
     * The signed JSON of one transaction a wallet: types[i] from from[i] to to[i], signed with the
     * key at keyIndex[i] of wallets[i].
     */
    public static String[] generateTransactionArrayWithPresonalizedValues(InstanceWalletKeystoreInterface[] wallets, Integer[] keyIndex, KeyContexts.TransactionType[] types, String[] from, String[] to, BigInteger[] greenValues, BigInteger[] redValues, String[] messages) throws TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        String[] result = new String[wallets.length];
        // Sized by wallets: each other array must be at least as long. A null in keyIndex throws
        // on unboxing.
        for (int i = 0; i < wallets.length; i++) {
            result[i] = sign(getTransactionBean(types[i], from[i], to[i], greenValues[i], redValues[i], messages[i]), wallets[i], keyIndex[i]);
        }
        return result;
    }

    /**
     * The signed JSON of n transactions of the type among the first keyNumber keys of walletNumber
     * Ed25519 wallets named prefix_0, prefix_1...: each from a key picked at random to a key
     * picked at random, with a random green value up to maxGreen and red value up to maxRed.
     */
    public static String[] generateTransactionArray(int n, KeyContexts.TransactionType type, String prefix, int maxGreen, int maxRed, int walletNumber, int keyNumber) throws UnlockWalletException, TransactionNotYetImplementedException, InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        InstanceWalletKeystoreInterface[] wallets = new InstanceWalletKeystoreInterface[walletNumber];
        for (int w = 0; w < walletNumber; w++) {
            wallets[w] = new InstanceWalletKeyStoreBCED25519(prefix + "_" + w);
        }
        String[] result = new String[n];
        for (int i = 0; i < n; i++) {
            // Sender and receiver are drawn apart, so a transaction may go from a key to itself.
            // walletNumber and keyNumber must be positive for nextInt.
            int fromWallet = RANDOM.nextInt(walletNumber);
            int fromKey = RANDOM.nextInt(keyNumber);
            String to = wallets[RANDOM.nextInt(walletNumber)].getPublicKeyAtIndexURL64(RANDOM.nextInt(keyNumber));
            // Values are raw BigIntegers, not TK units. nextInt(maxGreen + 1) gives 0 to maxGreen
            // inclusive, e.g. 0 to 10 for 10. Integer.MAX_VALUE overflows the bound to a negative
            // value, which nextInt rejects.
            result[i] = sign(getTransactionBean(type, wallets[fromWallet].getPublicKeyAtIndexURL64(fromKey), to,
                    BigInteger.valueOf(RANDOM.nextInt(maxGreen + 1)), BigInteger.valueOf(RANDOM.nextInt(maxRed + 1)), prefix + " " + i),
                    wallets[fromWallet], fromKey);
        }
        return result;
    }

    /**
     * @return the boxes of the signed transactions, in order (a JSON that does not verify gives an
     * invalid box)
     */
    public static TransactionBox[] fromJsonToTbox(String[] transactions) {
        TransactionBox[] result = new TransactionBox[transactions.length];
        for (int i = 0; i < transactions.length; i++) {
            result[i] = TkmWallet.verifyTransactionIntegrity(transactions[i]);
        }
        return result;
    }

    /**
     * @return the arrays one after the other
     */
    public static String[] mergeStringArrays(String[]... arrays) {
        return Arrays.stream(arrays).flatMap(Arrays::stream).toArray(String[]::new);
    }

    /**
     * @return first, then second
     */
    public static TransactionBox[] mergeTboxArrays(TransactionBox[] first, TransactionBox[] second) {
        // copyOf pads the tail with nulls, and arraycopy then fills it with second.
        TransactionBox[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Opens (creating those that have no file yet) the wallets prefix_0 to prefix_(n-1) of the
     * cypher.
     */
    public static InstanceWalletKeystoreInterface[] generateWalletList(String prefix, int n, KeyContexts.WalletCypher cypher) throws UnlockWalletException, WalletBurnedException, WalletEmptySeedException {
        InstanceWalletKeystoreInterface[] result = new InstanceWalletKeystoreInterface[n];
        for (int i = 0; i < n; i++) {
            // Any cypher other than BCQTESLA_PS_1 gives an Ed25519 wallet.
            result[i] = cypher == KeyContexts.WalletCypher.BCQTESLA_PS_1
                    ? new InstanceWalletKeyStoreBCQTESLAPSSC1(prefix + "_" + i)
                    : new InstanceWalletKeyStoreBCED25519(prefix + "_" + i);
        }
        return result;
    }

    /**
     * A declaration of green and red TK a wallet, to itself.
     */
    public static String[] generateStakeholderDeclarations(InstanceWalletKeystoreInterface[] wallets, int green, int red) throws TransactionNotYetImplementedException {
        String[] result = new String[wallets.length];
        for (int i = 0; i < wallets.length; i++) {
            // unitTK turns whole TK into the value sent, unlike the raw values of
            // generateTransactionArray.
            result[i] = keyZeroJson(KeyContexts.TransactionType.DECLARATION, wallets[i], wallets[i], TkmTK.unitTK(green), TkmTK.unitTK(red), "Stakeholder declaration");
        }
        return result;
    }

    /**
     * A declaration a wallet, to itself, of a random green value below the balance a stake needs
     * (MINIMUM_BALANCE_OVER_THE_LIMIT): holders that cannot place a bet.
     */
    public static String[] generateStakeholderDeclarations(InstanceWalletKeystoreInterface[] wallets) throws TransactionNotYetImplementedException {
        String[] result = new String[wallets.length];
        for (int i = 0; i < wallets.length; i++) {
            // The range is 1 to the limit minus 1, inclusive, so the limit must be at least 2 for
            // a pick to exist.
            BigInteger green = pickABigNumberInRange(BigInteger.ONE, DefaultInitParameters.MINIMUM_BALANCE_OVER_THE_LIMIT.subtract(BigInteger.ONE));
            result[i] = keyZeroJson(KeyContexts.TransactionType.DECLARATION, wallets[i], wallets[i], green, BigInteger.ZERO, "Stakeholder declaration");
        }
        return result;
    }

    /**
     * A registration of each wallet as main.
     */
    public static String[] generateRegisterMain(InstanceWalletKeystoreInterface[] wallets) throws TransactionNotYetImplementedException {
        String[] result = new String[wallets.length];
        for (int i = 0; i < wallets.length; i++) {
            result[i] = keyZeroJson(KeyContexts.TransactionType.REGISTER_MAIN, wallets[i], wallets[i], BigInteger.ZERO, BigInteger.ZERO, "Main registration");
        }
        return result;
    }

    /**
     * A registration of each wallet as overflow.
     */
    public static String[] generateRegisterOverflow(InstanceWalletKeystoreInterface[] wallets) throws TransactionNotYetImplementedException {
        String[] result = new String[wallets.length];
        for (int i = 0; i < wallets.length; i++) {
            result[i] = keyZeroJson(KeyContexts.TransactionType.REGISTER_OVERFLOW, wallets[i], wallets[i], BigInteger.ZERO, BigInteger.ZERO, "Overflow registration");
        }
        return result;
    }

    /**
     * The assignment of each overflow to a main, from main[i] (the mains taken in turn) to
     * overflow[i].
     */
    public static String[] generateAssignOverflowToMain(InstanceWalletKeystoreInterface[] main, InstanceWalletKeystoreInterface[] overflow) throws TransactionNotYetImplementedException {
        String[] result = new String[overflow.length];
        for (int i = 0; i < overflow.length; i++) {
            // Mains are taken in turn: with 2 mains and 5 overflows, overflows go to mains 0, 1,
            // 0, 1, 0. An empty main array throws on the modulo by zero.
            result[i] = keyZeroJson(KeyContexts.TransactionType.ASSIGN_OVERFLOW, main[i % main.length], overflow[i], BigInteger.ZERO, BigInteger.ZERO, "Overflow assignation");
        }
        return result;
    }

    /**
     * The assignment of the node's keystore, as overflow, to the main wallet main_0 (Ed25519).
     */
    public static String[] generateAssignOverflowTransactionArray() throws TransactionNotYetImplementedException, UnlockWalletException, WalletBurnedException, WalletEmptySeedException {
        // The main signs the assignment here, with its key 0.
        return generateAssignOverflowToMain(generateWalletList("main", 1, KeyContexts.WalletCypher.Ed25519BC),
                new InstanceWalletKeystoreInterface[]{TkmNode.i().getMainNodeKeystore()});
    }

    /**
     * A stake of the minimum bet of each holder on a main (the mains taken in turn).
     */
    public static String[] generatStakeToMain(InstanceWalletKeystoreInterface[] main, InstanceWalletKeystoreInterface[] holders) throws TransactionNotYetImplementedException {
        String[] result = new String[holders.length];
        for (int i = 0; i < holders.length; i++) {
            // The holder signs and sends the minimum bet in green to the main, so each holder
            // needs that much green.
            result[i] = keyZeroJson(KeyContexts.TransactionType.STAKE, holders[i], main[i % main.length], TkmStakeBeanHelper.getMinimumBet(), BigInteger.ZERO, "Stake on main");
        }
        return result;
    }

    /**
     * A pay of red value from each wallet of from to a wallet of to (taken in turn).
     */
    public static String[] generatePayToRed(InstanceWalletKeystoreInterface[] from, InstanceWalletKeystoreInterface[] to, BigInteger redValue) {
        return generatePay(from, to, BigInteger.ZERO, redValue);
    }

    /**
     * A pay of green value from each wallet of from to a wallet of to (taken in turn).
     */
    public static String[] generatePayToGreen(InstanceWalletKeystoreInterface[] from, InstanceWalletKeystoreInterface[] to, BigInteger greenValue) {
        return generatePay(from, to, greenValue, BigInteger.ZERO);
    }

    private static String[] generatePay(InstanceWalletKeystoreInterface[] from, InstanceWalletKeystoreInterface[] to, BigInteger greenValue, BigInteger redValue) {
        String[] result = new String[from.length];
        for (int i = 0; i < from.length; i++) {
            try {
                // An unknown type is only logged: that entry stays null and the loop goes on.
                result[i] = keyZeroJson(KeyContexts.TransactionType.PAY, from[i], to[i % to.length], greenValue, redValue, "Test pay");
            } catch (TransactionNotYetImplementedException ex) {
                Log.logStacktrace(Level.SEVERE, ex);
            }
        }
        return result;
    }
}
