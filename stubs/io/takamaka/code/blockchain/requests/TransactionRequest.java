/*
 * Stand-in for the smart-contract engine's blockchain types (io.takamaka.code.blockchain), which
 * no registry serves: only the members that smartContracts.Transactions and
 * TkmTransactionReference use. The engine itself is not rebuilt.
 */
package io.takamaka.code.blockchain.requests;

/**
 * Type only: the node never builds one.
 */
public interface TransactionRequest {
}
