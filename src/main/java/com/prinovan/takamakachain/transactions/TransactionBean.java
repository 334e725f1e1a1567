package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.io.Serializable;
import java.util.Objects;

/**
 * The signed envelope of a transaction or a block. The message holds the JSON of the
 * InternalTransactionBean (or of the InternalBlockBean for a block) that was signed with the key
 * publicKey (URL64) of the cypher walletCypher. The inclusion hash of the transaction is built
 * from the hash of that message bean plus publicKey, signature, randomSeed and the cypher name.
 */
public class TransactionBean implements Serializable {

    private String publicKey;
    private String signature;
    private String randomSeed;
    private KeyContexts.WalletCypher walletCypher;
    private String message;

    /**
     * Every field starts null and is filled from the JSON.
     */
    public TransactionBean() {
    }

    public TransactionBean(String publicKey, String signature, String randomSeed, KeyContexts.WalletCypher walletCypher, String message) {
        this.publicKey = publicKey;
        this.signature = signature;
        this.randomSeed = randomSeed;
        this.walletCypher = walletCypher;
        this.message = message;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSignature() {
        return signature;
    }

    public String getRandomSeed() {
        return randomSeed;
    }

    public KeyContexts.WalletCypher getWalletCypher() {
        return walletCypher;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // All five fields are mixed in, the same fields equals compares, so equal beans hash equal
        // in hash-based collections.
        int hash = 5;
        hash = 61 * hash + Objects.hashCode(this.publicKey);
        hash = 61 * hash + Objects.hashCode(this.signature);
        hash = 61 * hash + Objects.hashCode(this.randomSeed);
        hash = 61 * hash + Objects.hashCode(this.walletCypher);
        hash = 61 * hash + Objects.hashCode(this.message);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // A class check rather than instanceof, so a subclass never equals a TransactionBean.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransactionBean other = (TransactionBean) obj;
        // The cypher enum is compared by identity; the other fields go through Objects.equals, so
        // two beans both missing a field still match.
        return Objects.equals(this.publicKey, other.publicKey)
                && Objects.equals(this.signature, other.signature)
                && Objects.equals(this.randomSeed, other.randomSeed)
                && this.walletCypher == other.walletCypher
                && Objects.equals(this.message, other.message);
    }
}
