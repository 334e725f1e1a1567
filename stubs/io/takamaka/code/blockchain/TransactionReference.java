/*
 * Stand-in for the smart-contract engine's blockchain types (io.takamaka.code.blockchain), which
 * no registry serves: only the members that smartContracts.Transactions and
 * TkmTransactionReference use. The engine itself is not rebuilt.
 */
package io.takamaka.code.blockchain;

import java.math.BigInteger;

/**
 * A reference to a transaction of the chain.
 */
public interface TransactionReference extends Comparable<TransactionReference> {

    BigInteger size(GasCostModel gcm);
}
