/*
 * Stand-in for the smart-contract engine's blockchain types (io.takamaka.code.blockchain), which
 * no registry serves: only the members that smartContracts.Transactions and
 * TkmTransactionReference use. The engine itself is not rebuilt.
 */
package io.takamaka.code.blockchain;

import io.takamaka.code.blockchain.requests.TransactionRequest;
import io.takamaka.code.blockchain.responses.TransactionResponse;
import io.takamaka.code.blockchain.signatures.FieldSignature;
import io.takamaka.code.blockchain.updates.Update;
import io.takamaka.code.blockchain.updates.UpdateOfField;
import io.takamaka.code.blockchain.values.StorageReference;

import java.util.stream.Stream;

/**
 * A blockchain as the engine sees it: the node answers these calls from its own store.
 */
public abstract class AbstractBlockchain {

    public abstract long getNow();

    protected abstract TransactionReference getTransactionReferenceFor(String sith);

    protected abstract TransactionRequest getRequestAt(TransactionReference tr) throws Exception;

    protected abstract TransactionResponse getResponseAt(TransactionReference tr) throws Exception;

    protected abstract Stream<Update> getLastEagerUpdatesFor(StorageReference sr) throws Exception;

    protected abstract UpdateOfField getLastLazyUpdateToNonFinalFieldOf(StorageReference sr, FieldSignature fs) throws Exception;

    protected abstract UpdateOfField getLastLazyUpdateToFinalFieldOf(StorageReference sr, FieldSignature fs) throws Exception;
}
