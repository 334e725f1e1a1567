package com.prinovan.takamakachain.smartContracts;

import com.prinovan.takamakachain.wallet.TransactionBox;

import io.takamaka.code.blockchain.GasCostModel;
import io.takamaka.code.blockchain.TransactionReference;

import java.math.BigInteger;

/**
 * Represents a transaction reference
 */
public class TkmTransactionReference implements TransactionReference {

    /**
     * A transaction box
     */
    private TransactionBox tBox;

    /**
     * Starts a new transaction reference
     *
     * @param input The transaction box to reference
     */
    public TkmTransactionReference(TransactionBox input) {
        tBox = input;
    }

    /**
     * Retrieves the referenced transaction box
     *
     * @return The transaction box
     */
    public TransactionBox gettBox() {
        return tBox;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided by the sith string of the wrapped transaction box, so two references
        // to different boxes with the same sith are equal.
        return ((TkmTransactionReference) o).tBox.sith().equals(tBox.sith());
    }

    @Override
    public int hashCode() {
        // The hash comes from the sith, as equality does, so references that compare equal hash
        // the same.
        return tBox.sith().hashCode();
    }

    @Override
    public String toString() {
        return tBox.sith();
    }

    @Override
    public BigInteger size(GasCostModel gcm) {
        // The size is the character count of the transaction JSON, and the gas cost model is not
        // consulted. For example, a JSON of 512 characters gives a size of 512.
        return new BigInteger("" + tBox.getTransactionJson().length());
    }

    @Override
    public int compareTo(TransactionReference o) {
        // Ordering is delegated to the wrapped boxes, and the argument must be a
        // TkmTransactionReference or the cast throws.
        return tBox.compareTo(((TkmTransactionReference) o).tBox);
    }

}
