package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;

/**
 * The queue of the transactions waiting for a block, kept in the project's tbox_cache_folder:
 * one file a transaction, named by its sith, holding its JSON.
 */
public class TkmTboxQueue {

    /**
     * Resolved once when the singleton is created.
     */
    private final Path queueFolder = FileHelper.getDefaultApplicationDirectoryPath().resolve("tbox_cache_folder");

    private TkmTboxQueue() {
    }

    /**
     * The holder class delays creating the instance until the first call to i(), and the JVM's
     * class initialization makes that creation happen once.
     */
    private static class TQ {

        public static final TkmTboxQueue T = new TkmTboxQueue();
    }

    /**
     * @return the singleton instance
     */
    public static TkmTboxQueue i() {
        return TQ.T;
    }

    public void insert(TransactionBox tbox) {
        try {
            // The file is named by the sith, so queuing the same transaction again uses the same
            // file.
            FileHelper.writeStringToFile(queueFolder, tbox.sith(), tbox.getTransactionJson(), true);
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    /**
     * @return the queued transactions in sith order; each is checked again as it is read, and one
     * that no longer verifies is left out
     */
    public TransactionBox[] getTboxQueue() {
        // The set orders by TransactionBox's natural ordering and keeps only one of any boxes that
        // compare equal.
        ConcurrentSkipListSet<TransactionBox> queue = new ConcurrentSkipListSet<>();
        File[] files = FileHelper.getFolderContent(queueFolder);
        for (File file : files) {
            try {
                TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(FileHelper.readStringFromFile(file.toPath()));
                // A box that fails is left out of the result but its file stays in the queue
                // folder.
                if (tbox.isValid()) {
                    queue.add(tbox);
                }
            } catch (IOException ex) {
                Log.logStacktrace(Level.SEVERE, ex);
            }
        }
        return queue.toArray(new TransactionBox[0]);
    }

    /**
     * @return the siths (Strings) of the queued transactions
     */
    public Object[] getSavedTboxes() {
        // File.list returns null when the folder does not exist or cannot be read.
        String[] names = queueFolder.toFile().list();
        return names == null ? new Object[0] : names;
    }

    /**
     * @return the queued transaction, checked again as it is read; null (logged) when it is not
     * in the queue
     */
    public TransactionBox getBySith(String sith) {
        try {
            return TkmWallet.verifyTransactionIntegrity(FileHelper.readStringFromFile(queueFolder.resolve(sith)));
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

    /**
     * Takes the transaction out of the queue.
     */
    public void delete(String sith) {
        try {
            FileHelper.deleteSingleFile(queueFolder.resolve(sith));
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }
}
