/*
 * Checks that the key writer stores blocks and transaction references under the chain directory
 * and reads them back by key. Blocks are filed under an epoch-and-slot id and come back keyed by
 * block hash; references are found by their sith URL. The chain folder is emptied first, so no
 * blocks from an earlier run sit at the same slots.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.smartContracts.TransactionReferenceBean;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.chainInfo.BlocksBean;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TkmKeyWriterTest {

    /**
     * Wraps a state-pointer transaction in a block bean; its epoch, slot and hash decide where the
     * writer files the block.
     */
    private static BlocksBean block(int epoch, int slot, String hash) {
        TransactionBox tbox = new TransactionBox();
        tbox.setItb(BuilderITB.statePointerTransaction("node", "node", epoch, slot, hash));
        return new BlocksBean(tbox);
    }

    @Test
    void blocksAreFoundByIdAndReferencesBySith() throws Exception {
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        int epoch = 2;
        TkmKeyWriter.writeBlocksBean(block(epoch, 3, "hashA"));
        TkmKeyWriter.writeBlocksBean(block(epoch, 3, "hashB"));
        TkmKeyWriter.writeBlocksBean(block(epoch, 4, "hashC"));

        String id = TkmTextUtils.getBlocksIdString(epoch, 3);
        // Blocks A and B share slot 3, so one id returns both hashes. The unknown id adds nothing,
        // and block C at slot 4 stays out.
        assertEquals(Set.of("hashA", "hashB"), TkmKeyWriter.retriveBlocksBeans(new String[]{id, "E1S99999"}).keySet());
        assertEquals(id, TkmKeyWriter.retriveBlocksBeans(new String[]{id}).get("hashA").getIdString());

        TransactionReferenceBean trb = new TransactionReferenceBean();
        trb.setSithURL("someSith");
        trb.setEpoch(epoch);
        trb.setSlot(4);
        trb.setBlockHash("hashC");
        TkmKeyWriter.writeTransactionReferenceBean(trb);
        assertEquals(trb, TkmKeyWriter.retriveTransactionReferenceBeans(new String[]{trb.getSithURL()}).get(trb.getSithURL()));
        // An unknown sith URL gives an empty map, not an error.
        assertTrue(TkmKeyWriter.retriveTransactionReferenceBeans(new String[]{"unknown"}).isEmpty());
    }
}
