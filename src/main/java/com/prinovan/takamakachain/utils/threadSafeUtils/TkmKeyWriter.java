package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.smartContracts.TransactionReferenceBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.chainInfo.BlocksBean;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

/**
 * The chain's indexes, kept in the chain folder, one JSON file a key: the stored blocks by block
 * id (E[epoch]S[slot]), in blocks_index/[hex hash of the id], each id with its blocks by block
 * hash; the transaction references by sith, in transactions_index/[sith].
 */
public class TkmKeyWriter {

    private static Path getBlocksIndexPath() {
        return FileHelper.getChainDirectory().resolve("blocks_index");
    }

    private static Path getTransactionsIndexPath() {
        return FileHelper.getChainDirectory().resolve("transactions_index");
    }

    /**
     * Adds the block to the blocks stored under its id.
     */
    public static void writeBlocksBean(BlocksBean bb) throws IOException {
        // Reads every block already stored under this id, adds this one, and rewrites the file. A
        // block with the same hash replaces the stored one.
        ConcurrentSkipListMap<String, BlocksBean> blocks = retriveBlocksBeans(new String[]{bb.getIdString()});
        blocks.put(bb.getBlockHash(), bb);
        // The file is named by the hex hash of the block id.
        FileHelper.writeStringToFile(getBlocksIndexPath(), bb.getHexHashIdString(), TkmTextUtils.toJsonBlocks(blocks), true);
    }

    /**
     * @return the blocks stored under the block ids, by block hash; an id with no block adds none
     */
    public static ConcurrentSkipListMap<String, BlocksBean> retriveBlocksBeans(String[] blockIds) {
        ConcurrentSkipListMap<String, BlocksBean> result = new ConcurrentSkipListMap<>();
        for (String blockId : blockIds) {
            // The name must match getHexHashIdString used when writing, or stored blocks are never
            // found.
            String json = read(getBlocksIndexPath().resolve(TkmTextUtils.getBlocksIdStringHexHash(blockId)));
            if (json != null) {
                // Later ids win when two ids hold a block with the same hash.
                result.putAll(TkmTextUtils.getListMapBlocksBeanFromJson(json));
            }
        }
        return result;
    }

    /**
     * Stores the reference under its sith, replacing one stored before.
     */
    public static void writeTransactionReferenceBean(TransactionReferenceBean trb) throws IOException {
        ConcurrentSkipListMap<String, TransactionReferenceBean> reference = new ConcurrentSkipListMap<>();
        // A one-entry map, so the file holds only this reference.
        reference.put(trb.getSithURL(), trb);
        FileHelper.writeStringToFile(getTransactionsIndexPath(), trb.getSithURL(), TkmTextUtils.toJsonTransactionReference(reference), true);
    }

    /**
     * @return the references of the siths, by sith; a sith with no reference adds none
     */
    public static ConcurrentSkipListMap<String, TransactionReferenceBean> retriveTransactionReferenceBeans(String[] siths) {
        ConcurrentSkipListMap<String, TransactionReferenceBean> result = new ConcurrentSkipListMap<>();
        for (String sith : siths) {
            // The sith is the file name, the same getSithURL value used when writing.
            String json = read(getTransactionsIndexPath().resolve(sith));
            if (json != null) {
                result.putAll(TkmTextUtils.getListMapTransactionReferenceBeanFromJson(json));
            }
        }
        return result;
    }

    /**
     * @return the content of the file, null when there is none
     */
    private static String read(Path file) {
        // A missing file reads as null, like an unreadable one after logging.
        if (!FileHelper.fileExists(file)) {
            return null;
        }
        try {
            return FileHelper.readStringFromFile(file);
        } catch (FileNotFoundException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }
}
