package com.prinovan.takamakachain.wallet;

import com.google.gson.JsonParseException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidCypherException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.beans.EncKeyBean;
import com.prinovan.takamakachain.wallet.beans.KeyBean;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.prng.FixedSecureRandom;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAKeyGenerationParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAKeyPairGenerator;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPublicKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLASecurityCategory;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.Pack;
import org.bouncycastle.util.encoders.UrlBase64;

/**
 * Wallet files, keys and recovery words.
 * <p>
 * A wallet file (name + WALLET_EXTENSION) holds the JSON of an EncKeyBean: the JSON of the
 * wallet's KeyBean (seed, recovery words, cypher) encrypted with AES-256/GCM under a key derived
 * from the password (PBKDF2 with HMAC-SHA256), with its salt and IV, and the public key at index
 * 0 in clear. The key pair at an index is derived from the 32-byte seed alone: its 32 bytes are
 * SHA3-256(seed | index as 4 bytes big-endian), the Ed25519 private key itself, or the randomness
 * of the qTESLA-p-I key generation.
 * <p>
 * Recovery words: the 256 bits of the seed and 4 zero bits, cut into 26 groups of 10 bits, each
 * written as a consonant, a vowel and a consonant ("bab" is 0); the words give the seed back.
 */
public class WalletHelper {

    /**
     * Password of the wallets opened by name alone (node, ephemeral and test wallets).
     */
    public static final String NO_PASSWORD = "no password";

    /**
     * 32 bytes is 256 bits, the width the recovery words encode.
     */
    private static final int SEED_LENGTH = 32;
    /**
     * The count is not stored in the file, so changing it makes existing wallet files
     * undecryptable.
     */
    private static final int PBKDF2_ITERATIONS = 10000;
    /**
     * 16 consonants give 4 bits and 4 vowels give 2 bits, so a word holds 4 + 2 + 4 = 10 bits;
     * reordering letters changes every word.
     */
    private static final String CONSONANTS = "bdfghjklmnprstvz";
    private static final String VOWELS = "aiou";
    /**
     * 26 words of 10 bits make 260 bits: the 256 seed bits and 4 padding bits.
     */
    private static final int WORDS_NUMBER = 26;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return the seed of the wallet file, after creating the file with a new seed if it is
     * missing
     * @throws UnlockWalletException when the file cannot be read, written or decrypted
     */
    static byte[] openOrCreate(Path walletFile, KeyContexts.WalletCypher cypher, String password) throws UnlockWalletException {
        try {
            // For a new file the seed is returned as generated, without reading the file back.
            if (!FileHelper.fileExists(walletFile)) {
                byte[] seed = new byte[SEED_LENGTH];
                RANDOM.nextBytes(seed);
                writeKeyFile(walletFile.getParent(), walletFile.getFileName().toString(), seed, cypher, password);
                return seed;
            }
            // The seed is stored base64url in the KeyBean.
            return UrlBase64.decode(readKeyFile(walletFile, password).getSeed());
        } catch (IOException | GeneralSecurityException | JsonParseException ex) {
            throw new UnlockWalletException(ex);
        }
    }

    /**
     * @return the key pair at index of a wallet of that cypher and seed
     */
    public static AsymmetricCipherKeyPair generateKeyPair(KeyContexts.WalletCypher cypher, byte[] seed, int index) {
        SHA3Digest digest = new SHA3Digest(256);
        digest.update(seed, 0, seed.length);
        // The index is added as 4 big-endian bytes; for example, index 1 is 00 00 00 01.
        digest.update(Pack.intToBigEndian(index), 0, 4);
        byte[] keySeed = new byte[32];
        digest.doFinal(keySeed, 0);
        switch (cypher) {
            case Ed25519BC:
                Ed25519PrivateKeyParameters privateKey = new Ed25519PrivateKeyParameters(keySeed);
                return new AsymmetricCipherKeyPair(privateKey.generatePublicKey(), privateKey);
            case BCQTESLA_PS_1:
                QTESLAKeyPairGenerator generator = new QTESLAKeyPairGenerator();
                // Key generation draws its randomness from keySeed, so the same seed and index
                // give the same qTESLA pair.
                generator.init(new QTESLAKeyGenerationParameters(QTESLASecurityCategory.PROVABLY_SECURE_I, new FixedSecureRandom(keySeed)));
                return generator.generateKeyPair();
            default:
                throw new IllegalArgumentException("unsupported cypher " + cypher);
        }
    }

    /**
     * @return the public key of the pair, base64url
     */
    public static String publicKeyURL64(AsymmetricCipherKeyPair keyPair) {
        // Any public key that is not Ed25519 is cast to qTESLA; another type throws
        // ClassCastException.
        if (keyPair.getPublic() instanceof Ed25519PublicKeyParameters) {
            return TkmSignUtils.fromByteArrayToB64URL(((Ed25519PublicKeyParameters) keyPair.getPublic()).getEncoded());
        }
        return TkmSignUtils.fromByteArrayToB64URL(((QTESLAPublicKeyParameters) keyPair.getPublic()).getPublicData());
    }

    /**
     * Writes a new wallet file, dir/fileName, encrypted with the password. An existing file is
     * not overwritten (FileAlreadyExistsException).
     */
    private static void writeKeyFile(Path dir, String fileName, byte[] seed, KeyContexts.WalletCypher cypher, String password) throws IOException, GeneralSecurityException {
        KeyBean kb = new KeyBean();
        kb.setSeed(TkmSignUtils.fromByteArrayToB64URL(seed));
        kb.setWords(seedToWords(seed));
        kb.setCypher(cypher);
        // A new salt and IV are drawn for every file written.
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, password, salt, iv);
        EncKeyBean ekb = new EncKeyBean();
        ekb.setSalt(TkmSignUtils.fromByteArrayToB64URL(salt));
        ekb.setIv(TkmSignUtils.fromByteArrayToB64URL(iv));
        ekb.setEncryptedKey(TkmSignUtils.fromByteArrayToB64URL(cipher.doFinal(TkmTextUtils.toJson(kb).getBytes(FixedParameters.CHARSET))));
        // The public key at index 0 is kept in clear so listPublicKeys can read it without the
        // password.
        ekb.setPublicKey(publicKeyURL64(generateKeyPair(cypher, seed, 0)));
        FileHelper.writeStringToFile(dir, fileName, TkmTextUtils.toJson(ekb), false);
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, PBKDF2_ITERATIONS, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag makes decryption fail on a wrong key or changed ciphertext.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    /**
     * Decrypts a wallet file.
     *
     * @throws GeneralSecurityException when the password is wrong (AEADBadTagException) or the
     * file was changed
     */
    public static KeyBean readKeyFile(Path walletFile, String password) throws IOException, GeneralSecurityException {
        EncKeyBean ekb = TkmTextUtils.enckeyBeanFromJson(FileHelper.readStringFromFile(walletFile));
        // Empty file content parses to null.
        if (ekb == null) {
            throw new IOException("empty wallet file " + walletFile);
        }
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, UrlBase64.decode(ekb.getSalt()), UrlBase64.decode(ekb.getIv()));
        return TkmTextUtils.keyBeanFromJson(new String(cipher.doFinal(UrlBase64.decode(ekb.getEncryptedKey())), FixedParameters.CHARSET));
    }

    /**
     * Opens the named wallet of the default wallet folder with the keystore of its cypher. A
     * wallet that has no file yet is created as an Ed25519 wallet.
     */
    public static InstanceWalletKeystoreInterface readWallet(String walletName, String password) throws GeneralSecurityException, InvalidCypherException, IOException, UnlockWalletException {
        Path walletFile = AbstractInstanceWalletKeyStore.walletFile(walletName);
        // A missing file is created as an Ed25519 wallet under this password.
        if (!FileHelper.fileExists(walletFile)) {
            return new InstanceWalletKeyStoreBCED25519(walletName, password);
        }
        KeyContexts.WalletCypher cypher = readKeyFile(walletFile, password).getCypher();
        if (cypher == null) {
            throw new InvalidCypherException("no cypher in " + walletFile);
        }
        switch (cypher) {
            case BCQTESLA_PS_1:
                return new InstanceWalletKeyStoreBCQTESLAPSSC1(walletName, password);
            // Every cypher other than BCQTESLA_PS_1 is opened as Ed25519.
            default:
                return new InstanceWalletKeyStoreBCED25519(walletName, password);
        }
    }

    /**
     * @return the recovery words of the named wallet, separated by one space
     */
    public static String getRecoveryWords(String walletName, String password) throws GeneralSecurityException, IOException {
        return String.join(" ", readKeyFile(AbstractInstanceWalletKeyStore.walletFile(walletName), password).getWords());
    }

    /**
     * Writes walletDir/fileName, a wallet of that cypher whose seed the words give, encrypted with
     * the password. An existing file is not replaced.
     *
     * @return the path of the written file, null when it could not be written (logged)
     * @throws InvalidKeyException when the words are not recovery words
     */
    public static Path importKeyFromWords(List<String> words, Path walletDir, String fileName, KeyContexts.WalletCypher cypher, String password) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException {
        // The words are checked before anything is written, so bad words leave no file.
        byte[] seed = wordsToSeed(words);
        try {
            writeKeyFile(walletDir, fileName, seed, cypher, password);
            return walletDir.resolve(fileName);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException ex) {
            throw ex;
        } catch (IOException | GeneralSecurityException ex) {
            Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
            return null;
        }
    }

    /**
     * @return the public key at index 0 of each wallet of the default wallet folder, by file name
     */
    public static ConcurrentSkipListMap<String, String> listPublicKeys() {
        ConcurrentSkipListMap<String, String> result = new ConcurrentSkipListMap<>();
        // Files that cannot be read or parsed are logged and skipped; the rest are still listed.
        for (File file : FileHelper.getFolderContent(FileHelper.getDefaultWalletDirectoryPath())) {
            try {
                EncKeyBean ekb = TkmTextUtils.enckeyBeanFromJson(FileHelper.readStringFromFile(file.toPath()));
                if (ekb != null && ekb.getPublicKey() != null) {
                    result.put(file.getName(), ekb.getPublicKey());
                }
            } catch (IOException | JsonParseException ex) {
                Log.logStacktrace(Level.WARNING, ex, FixedParameters.LogType.WALLET);
            }
        }
        return result;
    }

    static List<String> seedToWords(byte[] seed) {
        // The seed is read unsigned and shifted left 260 - 256 = 4 bits, leaving zero padding at
        // the end.
        BigInteger bits = new BigInteger(1, seed).shiftLeft(WORDS_NUMBER * 10 - SEED_LENGTH * 8);
        List<String> words = new ArrayList<>();
        // The loop runs from high bits to low, so the first word holds the top 10 bits of the
        // seed.
        for (int i = WORDS_NUMBER - 1; i >= 0; i--) {
            int w = bits.shiftRight(i * 10).intValue() & 1023;
            // For example, w = 0 gives "bab", w = 100 gives "doh" (1, 2, 4), and w = 1023 gives
            // "zuz".
            words.add("" + CONSONANTS.charAt(w >> 6) + VOWELS.charAt((w >> 4) & 3) + CONSONANTS.charAt(w & 15));
        }
        return words;
    }

    static byte[] wordsToSeed(List<String> words) throws InvalidKeyException {
        if (words == null || words.size() != WORDS_NUMBER) {
            throw new InvalidKeyException(WORDS_NUMBER + " recovery words expected");
        }
        BigInteger bits = BigInteger.ZERO;
        for (String word : words) {
            // A wrong length or an unknown letter sets c2 to -1; the match is case sensitive.
            int c1 = word.length() == 3 ? CONSONANTS.indexOf(word.charAt(0)) : -1;
            int v = c1 < 0 ? -1 : VOWELS.indexOf(word.charAt(1));
            int c2 = v < 0 ? -1 : CONSONANTS.indexOf(word.charAt(2));
            if (c2 < 0) {
                throw new InvalidKeyException("not a recovery word: " + word);
            }
            // The words fold back in order, 10 bits each, into 260 bits.
            bits = bits.shiftLeft(10).or(BigInteger.valueOf((c1 << 6) | (v << 4) | c2));
        }
        // The 4 padding bits are dropped unchecked; the fixed length of 32 keeps the leading zero
        // bytes of the seed.
        return BigIntegers.asUnsignedByteArray(SEED_LENGTH, bits.shiftRight(WORDS_NUMBER * 10 - SEED_LENGTH * 8));
    }
}
