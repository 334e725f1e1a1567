/*
 * Stand-in for the smart-contract engine's blockchain types (io.takamaka.code.blockchain), which
 * no registry serves: only the members that smartContracts.Transactions and
 * TkmTransactionReference use. The engine itself is not rebuilt.
 */
package io.takamaka.code.blockchain.values;

import io.takamaka.code.blockchain.TransactionReference;

/**
 * An object in the engine's store: the transaction that created it.
 */
public class StorageReference {

    public TransactionReference transaction;
}
