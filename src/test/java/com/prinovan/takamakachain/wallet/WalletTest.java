/*
 * Exercises both wallet cyphers: signing and verifying transactions, and rebuilding a wallet from
 * its recovery words. It also checks that wrong passwords, malformed input and bad words are
 * refused, and covers the burned and empty states of ephemeral wallets. Most tests give their
 * wallet a random UUID name, so each run creates new files.
 */
package com.prinovan.takamakachain.wallet;

import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletBurnedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletEmptySeedException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.math.BigInteger;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WalletTest {

    private static InstanceWalletKeystoreInterface create(KeyContexts.WalletCypher cypher, String name, String password) throws UnlockWalletException {
        // Any cypher other than Ed25519BC gets the qTESLA keystore, so the enum-driven tests reach
        // both classes.
        return cypher == KeyContexts.WalletCypher.Ed25519BC
                ? new InstanceWalletKeyStoreBCED25519(name, password)
                : new InstanceWalletKeyStoreBCQTESLAPSSC1(name, password);
    }

    @ParameterizedTest
    @EnumSource(KeyContexts.WalletCypher.class)
    void signedTransactionVerifiesAndAChangedOneDoesNot(KeyContexts.WalletCypher cypher) throws Exception {
        InstanceWalletKeystoreInterface keys = create(cypher, "sign_" + UUID.randomUUID(), "pw");
        String from = keys.getPublicKeyAtIndexURL64(1);
        // The URL64 public key is 44 characters for Ed25519BC and 19840 for the other cypher.
        assertEquals(cypher == KeyContexts.WalletCypher.Ed25519BC ? 44 : 19840, from.length());
        TransactionBean tb = TkmWallet.createGenericTransaction(BuilderITB.pay(from, "someone", BigInteger.TEN, BigInteger.ZERO, "", new Date()), keys, 1);
        String json = TkmTextUtils.toJson(tb);

        TransactionBox box = TkmWallet.verifyTransactionIntegrity(json);
        assertTrue(box.isValid());
        // The sith is the inclusion hash of transaction hash, sender key, signature, random seed
        // and cypher name, in that order.
        assertEquals(TkmTextUtils.singleTransactionInclusionHash(box.getItb().getTransactionHash(), from, tb.getSignature(), tb.getRandomSeed(), cypher.name()), box.sith());
        // Verifying the bean directly gives the same sith as verifying its JSON.
        assertEquals(box.sith(), TkmWallet.verifyTransactionIntegrity(tb).sith());

        // The message is nested JSON, hence the escaped quotes. The edit changes the amount but
        // leaves the signature as it was.
        String changed = json.replace("\\\"greenValue\\\":10", "\\\"greenValue\\\":11");
        assertNotEquals(json, changed);
        TransactionBox changedBox = TkmWallet.verifyTransactionIntegrity(changed);
        // The changed box still parses and reads 11 as amount, but it is marked invalid.
        assertFalse(changedBox.isValid());
        assertEquals(BigInteger.valueOf(11), changedBox.getItb().getGreenValue());
    }

    @ParameterizedTest
    @EnumSource(KeyContexts.WalletCypher.class)
    void walletRecoveredFromItsWordsGivesTheSameAddress(KeyContexts.WalletCypher cypher) throws Exception {
        String name = "words_" + UUID.randomUUID();
        InstanceWalletKeystoreInterface keys = create(cypher, name, "pw");
        // Reading the wallet file back with its password reports the cypher it was created with.
        InstanceWalletKeystoreInterface read = WalletHelper.readWallet(name, "pw");
        assertEquals(cypher, read.getWalletCypher());
        // The recovery words come as one space-separated string of 26 words.
        List<String> words = Arrays.asList(WalletHelper.getRecoveryWords(name, "pw").split(" "));
        assertEquals(26, words.size());

        String recovered = name + "_recovered";
        // The words are imported under a new name with a different password.
        Path file = WalletHelper.importKeyFromWords(words, FileHelper.getDefaultWalletDirectoryPath(), recovered + DefaultInitParameters.WALLET_EXTENSION, cypher, "other");
        assertTrue(FileHelper.fileExists(file));
        // The rebuilt wallet derives the same key at index 3 as the original.
        assertEquals(keys.getPublicKeyAtIndexURL64(3), create(cypher, recovered, "other").getPublicKeyAtIndexURL64(3));
        // listPublicKeys maps each wallet file name, extension included, to its key at index 0.
        assertEquals(keys.getPublicKeyAtIndexURL64(0), WalletHelper.listPublicKeys().get(recovered + DefaultInitParameters.WALLET_EXTENSION));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        String name = "pw_" + UUID.randomUUID();
        new InstanceWalletKeyStoreBCED25519(name, "right");
        // The constructor reports a wrong password as UnlockWalletException, while readWallet
        // throws a GeneralSecurityException.
        assertThrows(UnlockWalletException.class, () -> new InstanceWalletKeyStoreBCED25519(name, "wrong"));
        assertThrows(GeneralSecurityException.class, () -> WalletHelper.readWallet(name, "wrong"));
    }

    @Test
    void transactionSignedWithAnotherKeyThanItsSenderIsInvalid() throws Exception {
        InstanceWalletKeystoreInterface keys = new InstanceWalletKeyStoreBCED25519("other_" + UUID.randomUUID());
        // The sender is the key at index 0, but the signature is made with index 1.
        TransactionBean tb = TkmWallet.createGenericTransaction(BuilderITB.blob(keys.getPublicKeyAtIndexURL64(0), null, "m", new Date(0)), keys, 1);
        assertFalse(TkmWallet.verifyTransactionIntegrity(tb).isValid());
    }

    @Test
    void badInputGivesAnInvalidBox() {
        // Null, unparsable JSON and a message without a transaction hash each yield an invalid box
        // rather than an exception.
        assertFalse(TkmWallet.verifyTransactionIntegrity((String) null).isValid());
        assertFalse(TkmWallet.verifyTransactionIntegrity("not json {").isValid());
        assertFalse(TkmWallet.verifyTransactionIntegrity("{\"publicKey\":\"k\",\"signature\":\"s\",\"randomSeed\":\"r\",\"walletCypher\":\"Ed25519BC\",\"message\":\"{\\\"from\\\":\\\"k\\\"}\"}").isValid());
    }

    @Test
    void wordsThatAreNoRecoveryWordsAreRefused() {
        List<String> words = WalletHelper.seedToWords(new byte[32]);
        assertEquals("bab", words.get(0));
        // A word outside the word list, or only 25 of the 26 words, makes wordsToSeed throw
        // InvalidKeyException.
        words.set(5, "xyz");
        assertThrows(InvalidKeyException.class, () -> WalletHelper.wordsToSeed(words));
        assertThrows(InvalidKeyException.class, () -> WalletHelper.wordsToSeed(words.subList(0, 25)));
    }

    @Test
    void burnedOrEmptyEphemeralWalletIsRefused() throws Exception {
        Path dir = FileHelper.getEphemeralWalletDirectoryPath();
        String name = "E00001S00001." + UUID.randomUUID();
        InstanceWalletKeyStoreBCED25519 ephemeral = new InstanceWalletKeyStoreBCED25519(name, 1024);
        // Index 1024, equal to the number passed at creation, is refused.
        assertThrows(InvalidWalletIndexException.class, () -> ephemeral.getPublicKeyAtIndexURL64(1024));
        // Overwriting the wallet file with "burned" makes reopening it throw
        // WalletBurnedException.
        FileHelper.writeStringToFile(dir, name + DefaultInitParameters.WALLET_EXTENSION, "burned", true);
        assertThrows(WalletBurnedException.class, () -> new InstanceWalletKeyStoreBCED25519(name, 1024));
        // A blank wallet file gives WalletEmptySeedException instead.
        FileHelper.writeStringToFile(dir, name + DefaultInitParameters.WALLET_EXTENSION, " ", true);
        assertThrows(WalletEmptySeedException.class, () -> new InstanceWalletKeyStoreBCED25519(name, 1024));
    }
}
