package com.prinovan.takamakachain.wallet;

import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.globalContext.KeyContexts;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

/**
 * An open wallet: the key pairs derived from its seed, one an index, all of one cypher.
 */
public interface InstanceWalletKeystoreInterface {

    /**
     * @return the public key at index, base64url: 44 characters for Ed25519, 19840 for qTESLA
     */
    String getPublicKeyAtIndexURL64(int index) throws InvalidWalletIndexException, PublicKeySerializzationException;

    /**
     * The same seed and index always give the same pair.
     */
    AsymmetricCipherKeyPair getKeyPairAtIndex(int index) throws InvalidWalletIndexException;

    /**
     * Selects the signer in TkmWallet: only BCQTESLA_PS_1 uses qTESLA, and every other value uses
     * Ed25519.
     */
    KeyContexts.WalletCypher getWalletCypher();
}
