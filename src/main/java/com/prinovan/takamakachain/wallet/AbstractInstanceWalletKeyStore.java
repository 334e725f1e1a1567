package com.prinovan.takamakachain.wallet;

import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletBurnedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletEmptySeedException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

/**
 * What the two keystores share: the wallet file is opened (or created) with the password, its
 * seed kept, and the key pair of an index derived from it on first use and then kept.
 */
public abstract class AbstractInstanceWalletKeyStore implements InstanceWalletKeystoreInterface {

    /**
     * The 32-byte seed read from or written to the wallet file; every key pair is derived from it.
     */
    private final byte[] seed;
    private final int keyNumber;
    /**
     * Cache of derived pairs, filled on first request for each index.
     */
    private final ConcurrentHashMap<Integer, AsymmetricCipherKeyPair> keys = new ConcurrentHashMap<>();

    /**
     * @param keyNumber indexes from 0 to keyNumber - 1 are valid
     */
    protected AbstractInstanceWalletKeyStore(Path walletFile, String password, int keyNumber) throws UnlockWalletException {
        // getWalletCypher is called from this constructor before the subclass is built, so the
        // overrides must return a constant and not read a field.
        this.keyNumber = keyNumber;
        this.seed = WalletHelper.openOrCreate(walletFile, getWalletCypher(), password);
    }

    /**
     * @return the file of the named wallet in the default wallet folder
     */
    protected static Path walletFile(String walletName) {
        return FileHelper.getDefaultWalletDirectoryPath().resolve(walletName + DefaultInitParameters.WALLET_EXTENSION);
    }

    /**
     * @return the file of the named ephemeral wallet, after checking it was not burned or emptied
     */
    protected static Path ephemeralWalletFile(String walletName) throws WalletBurnedException, WalletEmptySeedException {
        Path file = FileHelper.getEphemeralWalletDirectoryPath().resolve(walletName + DefaultInitParameters.WALLET_EXTENSION);
        // A missing file passes unchecked; openOrCreate then creates it with a new seed.
        if (FileHelper.fileExists(file)) {
            String content;
            try {
                content = FileHelper.readStringFromFile(file);
            } catch (FileNotFoundException ex) {
                throw new WalletEmptySeedException(ex);
            }
            // The exact content "burned" is tested before the blank check, so a burned wallet is
            // reported as burned.
            if ("burned".equals(content)) {
                throw new WalletBurnedException(walletName);
            }
            if (TkmTextUtils.isNullOrBlank(content)) {
                throw new WalletEmptySeedException(walletName);
            }
        }
        return file;
    }

    @Override
    public AsymmetricCipherKeyPair getKeyPairAtIndex(int index) throws InvalidWalletIndexException {
        // The range is 0 to keyNumber - 1, so with Integer.MAX_VALUE the index Integer.MAX_VALUE
        // itself is rejected.
        if (index < 0 || index >= keyNumber) {
            throw new InvalidWalletIndexException("invalid key index " + index);
        }
        // computeIfAbsent derives each index once; concurrent callers for the same index wait for
        // that derivation.
        return keys.computeIfAbsent(index, i -> WalletHelper.generateKeyPair(getWalletCypher(), seed, i));
    }

    @Override
    public String getPublicKeyAtIndexURL64(int index) throws InvalidWalletIndexException, PublicKeySerializzationException {
        return WalletHelper.publicKeyURL64(getKeyPairAtIndex(index));
    }
}
