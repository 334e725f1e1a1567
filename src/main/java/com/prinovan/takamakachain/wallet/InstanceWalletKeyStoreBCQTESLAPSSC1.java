package com.prinovan.takamakachain.wallet;

import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletBurnedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletEmptySeedException;
import com.prinovan.takamakachain.globalContext.KeyContexts;

/**
 * A wallet of qTESLA-p-I keys (BouncyCastle). Opening a wallet that has no file yet creates it, with a
 * new random seed.
 */
public class InstanceWalletKeyStoreBCQTESLAPSSC1 extends AbstractInstanceWalletKeyStore {

    /**
     * Opens the named wallet of the default wallet folder, one kept without a password of its
     * own (test and node wallets).
     */
    public InstanceWalletKeyStoreBCQTESLAPSSC1(String walletName) throws UnlockWalletException {
        // walletFile is static, so it can run as the argument to super.
        super(walletFile(walletName), WalletHelper.NO_PASSWORD, Integer.MAX_VALUE);
    }

    /**
     * Opens the named wallet of the default wallet folder with its password.
     *
     * @throws UnlockWalletException when the password is wrong or the file cannot be read
     */
    public InstanceWalletKeyStoreBCQTESLAPSSC1(String walletName, String password) throws UnlockWalletException {
        super(walletFile(walletName), password, Integer.MAX_VALUE);
    }

    /**
     * Opens the named ephemeral wallet (a block key of the node) with keyNumber keys.
     *
     * @throws WalletBurnedException when its file holds the "burned" marker
     * @throws WalletEmptySeedException when its file is blank
     */
    public InstanceWalletKeyStoreBCQTESLAPSSC1(String walletName, int keyNumber) throws UnlockWalletException, WalletBurnedException, WalletEmptySeedException {
        // The ephemeral file is checked before super opens it, so a burned or blank file never
        // reaches decryption.
        super(ephemeralWalletFile(walletName), WalletHelper.NO_PASSWORD, keyNumber);
    }

    @Override
    public KeyContexts.WalletCypher getWalletCypher() {
        // Fixes the cypher used both for deriving keys and for writing a new wallet file.
        return KeyContexts.WalletCypher.BCQTESLA_PS_1;
    }
}
