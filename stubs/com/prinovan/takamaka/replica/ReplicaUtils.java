package com.prinovan.takamaka.replica;

import com.prinovan.takamakachain.block.InternalBlockBean;
import com.prinovan.takamakachain.block.PrivateBlockTxBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Stream;

/**
 * Stand-in for ReplicaUtils of the replica package (com.prinovan.takamaka.replica), which no
 * registry serves: the search of the transactions a replica node indexes. This one searches the
 * transactions this node has stored in its blocks (the .block files of its chain folder), with no
 * index.
 */
public class ReplicaUtils {

    /**
     * @param text what to look for in a transaction: part of its sith or of its message (the
     * internal transaction: type, addresses, values, message, dates)
     * @param limit the most transactions answered
     * @return the JSON of the transactions found, as block transactions by sith (the dump format of
     * TkmTextUtils.toJsonDumpTransactionsList); null for no text
     * @throws IOException when the chain folder or a block cannot be read
     */
    public static String searchTransactions(String text, int limit) throws IOException {
        if (TkmTextUtils.isNullOrBlank(text)) {
            return null;
        }
        ConcurrentSkipListMap<String, PrivateBlockTxBean> found = new ConcurrentSkipListMap<>();
        try (Stream<Path> files = Files.walk(FileHelper.getChainDirectory())) {
            Iterator<Path> blocks = files.filter(f -> f.getFileName().toString().endsWith(".block")).iterator();
            while (blocks.hasNext() && found.size() < limit) {
                InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(TkmTextUtils.transactionBeanFromJson(FileHelper.readStringFromFile(blocks.next())).getMessage());
                for (PrivateBlockTxBean pbtb : ibb.getTransactions()) {
                    if (found.size() < limit && (pbtb.getSingleInclusionTransactionHash().contains(text) || pbtb.getTb().getMessage().contains(text))) {
                        found.put(pbtb.getSingleInclusionTransactionHash(), pbtb);
                    }
                }
            }
        }
        return TkmTextUtils.toJsonDumpTransactionsList(found);
    }
}
