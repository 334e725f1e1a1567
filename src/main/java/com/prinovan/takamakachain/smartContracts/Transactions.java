/*
 * Adapts the node's own storage to the Takamaka AbstractBlockchain base class, chiefly to turn a
 * transaction hash (sith) into a TkmTransactionReference. The lookup goes from the hash's stored
 * reference bean to its block's epoch and slot, then to the block file on disk, then to the
 * matching transaction inside the decoded block, and finally through wallet integrity checking.
 * The clock value is fixed at construction and returned unchanged by getNow. Request, response and
 * update lookups are not provided and throw UnsupportedOperationException.
 */
package com.prinovan.takamakachain.smartContracts;

import com.prinovan.takamakachain.block.BlockBox;
import com.prinovan.takamakachain.block.BlockUtils;
import com.prinovan.takamakachain.block.PrivateBlockTxBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.chainInfo.BlocksBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmKeyWriter;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;

import io.takamaka.code.blockchain.AbstractBlockchain;
import io.takamaka.code.blockchain.TransactionReference;
import io.takamaka.code.blockchain.requests.TransactionRequest;
import io.takamaka.code.blockchain.responses.TransactionResponse;
import io.takamaka.code.blockchain.signatures.FieldSignature;
import io.takamaka.code.blockchain.updates.Update;
import io.takamaka.code.blockchain.updates.UpdateOfField;
import io.takamaka.code.blockchain.values.StorageReference;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.stream.Stream;

/**
 * A class to handle transaction information
 */
public class Transactions extends AbstractBlockchain {

    /**
     * The time returned by getNow()
     */
    private long now;

    /**
     * Starts the class
     *
     * @param timer The current state time of the blockchain
     */
    public Transactions(long timer) {
        // The state time is captured once; later changes to the chain state do not reach this
        // instance.
        now = timer;
    }

    @Override
    public long getNow() {
        return now;
    }

    @Override
    protected TransactionReference getTransactionReferenceFor(String sith) {
        // Returns null when the hash has no stored reference bean or the resulting box is null or
        // invalid; an IOException while reading the block is logged, and whatever result was set
        // so far is returned.
        TkmTransactionReference result = null;
        String tbJson = null;
        try {
            String[] sithList = {sith};
            ConcurrentSkipListMap<String, TransactionReferenceBean> trbMapList = TkmKeyWriter.retriveTransactionReferenceBeans(sithList);
            if (!trbMapList.containsKey(sith)) {
                return result;
            }
            TransactionReferenceBean trb = trbMapList.get(sith);
            // The epoch and slot of the owning block form the key into the blocks index.
            String[] requestedES = {TkmTextUtils.getBlocksIdString(trb.getEpoch(),
                trb.getSlot())};
            ConcurrentSkipListMap<String, BlocksBean> retriveBlocksBeans = TkmKeyWriter.retriveBlocksBeans(requestedES);
            if (retriveBlocksBeans != null) {
                // Only one id was requested, so the first entry is taken as that block's record.
                BlocksBean blockData = retriveBlocksBeans.firstEntry().getValue();
                Path blockPath = Paths.get(blockData.getBlockPath());
                if (blockPath != null && FileHelper.fileExists(blockPath)) {
                    // The whole block file is read as JSON and decoded to reach its transaction
                    // list.
                    String blockJson = new String(Files.readAllBytes(blockPath));
                    BlockBox bb = BlockUtils.decodeBlock(blockJson);
                    for (PrivateBlockTxBean pbtb : bb.getIbb().getTransactions()) {
                        // Transactions are matched on their single inclusion hash, and the first
                        // match ends the scan.
                        if (pbtb.getSingleInclusionTransactionHash().equals(sith)) {
                            tbJson = TkmTextUtils.toJson(pbtb.getTb());
                            break;
                        }
                    }
                }
            }
            // tbJson stays null if the block file is absent or no transaction matched; the box
            // built from it must still pass the null and validity check below.
            result = new TkmTransactionReference(TkmWallet.verifyTransactionIntegrity(tbJson));
            if (result.gettBox() == null || !result.gettBox().isValid()) {
                return null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return result;
    }

    /**
     * This override and the ones after it serve no data and throw UnsupportedOperationException on
     * every call.
     */
    @Override
    protected TransactionRequest getRequestAt(TransactionReference tr) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected TransactionResponse getResponseAt(TransactionReference tr) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Stream<Update> getLastEagerUpdatesFor(StorageReference sr) throws Exception {
        sr.transaction.toString();
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected UpdateOfField getLastLazyUpdateToNonFinalFieldOf(StorageReference sr, FieldSignature fs) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected UpdateOfField getLastLazyUpdateToFinalFieldOf(StorageReference sr, FieldSignature fs) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
