package com.prinovan.takamakachain.wallet;

import com.google.gson.JsonParseException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.InclusionHashCreationException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.transactions.TransactionUtils;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.security.SecureRandom;
import java.util.logging.Level;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.bouncycastle.pqc.crypto.MessageSigner;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPublicKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLASecurityCategory;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLASigner;
import org.bouncycastle.util.encoders.UrlBase64;

/**
 * Signs transactions and checks them on arrival.
 * <p>
 * A TransactionBean carries the JSON of the transaction (message), a random seed, the signer's
 * public key, the cypher and the signature of message + randomSeed (FixedParameters.CHARSET
 * bytes) with the key. Its single inclusion hash (sith) is, as for blocks in TkmBlockSigner,
 * TkmTextUtils.singleTransactionInclusionHash of the transaction hash, public key, signature,
 * random seed and cypher name.
 */
public class TkmWallet {

    /**
     * Shared generator of the random seeds of signed messages.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Signs itb with the key at index of the keystore.
     *
     * @throws TransactionCanNotBeCreatedException when itb fails the syntax check (no type, sender,
     * date or hash)
     */
    public static TransactionBean createGenericTransaction(InternalTransactionBean itb, InstanceWalletKeystoreInterface keystore, int index) throws InvalidWalletIndexException, PublicKeySerializzationException, TransactionCanNotBeCreatedException {
        // The syntax is checked before signing, so no signature is ever made over a transaction
        // that fails it.
        if (!TransactionUtils.isInternalTransactionBeanValid(itb).isValidSyntax()) {
            throw new TransactionCanNotBeCreatedException("invalid internal transaction");
        }
        return signMessage(TkmTextUtils.toJson(itb), keystore, index);
    }

    /**
     * Signs a message (the JSON of a transaction or of a block) with the key at index of the
     * keystore: the signed envelope, with a new random seed.
     */
    public static TransactionBean signMessage(String message, InstanceWalletKeystoreInterface keystore, int index) throws InvalidWalletIndexException, PublicKeySerializzationException {
        // A fresh random seed is appended to each message, so signing the same message twice gives
        // different signatures and different siths.
        byte[] seed = new byte[32];
        RANDOM.nextBytes(seed);
        // The seed is signed in its base64url form because the verifier rebuilds message +
        // randomSeed from the strings of the envelope.
        String randomSeed = TkmSignUtils.fromByteArrayToB64URL(seed);
        // The concatenation and the charset must match verifySignature byte for byte, or no
        // signature verifies.
        byte[] toSign = (message + randomSeed).getBytes(FixedParameters.CHARSET);
        byte[] signature;
        // Any cypher other than BCQTESLA_PS_1 is signed with Ed25519.
        if (keystore.getWalletCypher() == KeyContexts.WalletCypher.BCQTESLA_PS_1) {
            MessageSigner signer = new QTESLASigner();
            signer.init(true, keystore.getKeyPairAtIndex(index).getPrivate());
            signature = signer.generateSignature(toSign);
        } else {
            Ed25519Signer signer = new Ed25519Signer();
            signer.init(true, keystore.getKeyPairAtIndex(index).getPrivate());
            signer.update(toSign, 0, toSign.length);
            signature = signer.generateSignature();
        }
        return new TransactionBean(keystore.getPublicKeyAtIndexURL64(index), TkmSignUtils.fromByteArrayToB64URL(signature), randomSeed, keystore.getWalletCypher(), message);
    }

    /**
     * Reads and checks a signed transaction.
     *
     * @param transactionJson the JSON of a TransactionBean, may be null
     * @return the box, valid only if the JSON holds a TransactionBean that verifies
     */
    public static TransactionBox verifyTransactionIntegrity(String transactionJson) {
        TransactionBox result;
        try {
            // The JSON is parsed here so that a parse failure gives an invalid box rather than an
            // exception.
            result = verifyTransactionIntegrity(TkmTextUtils.transactionBeanFromJson(transactionJson));
        } catch (JsonParseException ex) {
            Log.log(Level.WARNING, "unreadable transaction: " + ex.getMessage());
            result = new TransactionBox();
        }
        // This runs after the check, replacing the re-serialised JSON with the string as received,
        // including when parsing failed.
        result.setTransactionJson(transactionJson);
        return result;
    }

    /**
     * Checks a signed transaction: its syntax, the transaction in its message, that the sender
     * (from) is the signing key, and the signature. The box keeps what could be read, and is
     * valid only if every check passes.
     */
    public static TransactionBox verifyTransactionIntegrity(TransactionBean tb) {
        TransactionBox result = new TransactionBox();
        // A box that fails syntax has nothing set and is not valid.
        if (!TransactionUtils.isTransactionBeanValid(tb).isValidSyntax()) {
            return result;
        }
        // tb and its JSON are kept even if a later check fails.
        result.setTb(tb);
        result.setTransactionJson(TkmTextUtils.toJson(tb));
        try {
            InternalTransactionBean itb = TkmTextUtils.internalTransactionBeanFromJson(tb.getMessage());
            // A message that reads as no transaction leaves itb null, and the box stays invalid.
            if (itb == null) {
                return result;
            }
            result.setItb(itb);
            // The sender address must be the signing key's base64url string; the || skips the
            // signature check when it is not.
            if (!itb.getFrom().equals(tb.getPublicKey()) || !verifySignature(tb)) {
                return result;
            }
            // The sith is set only on a verified transaction, so only valid boxes carry one.
            result.setSingleInclusionTransactionHash(TkmTextUtils.singleTransactionInclusionHash(itb.getTransactionHash(), tb.getPublicKey(), tb.getSignature(), tb.getRandomSeed(), tb.getWalletCypher().name()));
            result.setValid(true);
        } catch (JsonParseException | InclusionHashCreationException ex) {
            Log.log(Level.WARNING, "transaction can not be verified: " + ex.getMessage());
        }
        return result;
    }

    /**
     * Checks the signature of message + randomSeed with the envelope's key. A key or signature
     * that cannot be decoded does not verify.
     */
    public static boolean verifySignature(TransactionBean tb) {
        try {
            byte[] signed = (tb.getMessage() + tb.getRandomSeed()).getBytes(FixedParameters.CHARSET);
            // Decoding errors and wrong key lengths throw RuntimeExceptions, which the catch below
            // turns into false.
            byte[] signature = UrlBase64.decode(tb.getSignature());
            byte[] publicKey = UrlBase64.decode(tb.getPublicKey());
            // Any cypher other than BCQTESLA_PS_1 is verified as Ed25519, matching signMessage.
            if (tb.getWalletCypher() == KeyContexts.WalletCypher.BCQTESLA_PS_1) {
                MessageSigner verifier = new QTESLASigner();
                verifier.init(false, new QTESLAPublicKeyParameters(QTESLASecurityCategory.PROVABLY_SECURE_I, publicKey));
                return verifier.verifySignature(signed, signature);
            }
            Ed25519Signer verifier = new Ed25519Signer();
            verifier.init(false, new Ed25519PublicKeyParameters(publicKey));
            verifier.update(signed, 0, signed.length);
            return verifier.verifySignature(signature);
        } catch (RuntimeException ex) {
            Log.log(Level.WARNING, "signature can not be checked: " + ex);
            return false;
        }
    }
}
