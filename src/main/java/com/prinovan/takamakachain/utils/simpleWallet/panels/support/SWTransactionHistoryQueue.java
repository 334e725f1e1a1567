/*
 * Keeps recent transaction history in a process-wide queue, saved as transaction_history.json in
 * the settings folder. The single instance is created through holder class Q on the first call to
 * i(). Its constructor loads the file into the static queue, or starts empty when the file is
 * blank, unreadable or holds no entries. add trims the queue and appends under LOCK, then rewrites
 * the file. listAll and saveToDisk take the same LOCK, so a snapshot or save never sees a trim
 * halfway done.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;

public class SWTransactionHistoryQueue {

    /**
     * Static, but assigned only by the constructor, so it stays null until i() has run once.
     */
    private static ConcurrentLinkedQueue<TransactionHistoryBean> thbQueue;
    public static final Object LOCK = new Object();

    private SWTransactionHistoryQueue() {
        Path settingsPathFolder = FileHelper.getSettingsPathFolder();
        Path tqHistoryPath = Paths.get(settingsPathFolder.toString(), "transaction_history.json");

        boolean isInit = false;
        try {
            String historyJson = FileHelper.readStringFromFile(tqHistoryPath);
            if (!TkmTextUtils.isNullOrBlank(historyJson)) {
                ConcurrentLinkedQueue<TransactionHistoryBean> qtb = TkmTextUtils.getQueueTransactionHistoryBeanFromJson(historyJson);
                if (qtb != null && !qtb.isEmpty()) {
                    thbQueue = qtb;
                    isInit = true;
                }
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            Log.logStacktrace(Level.WARNING, e);
        }

        if (!isInit) {
            thbQueue = new ConcurrentLinkedQueue<>();
        }
    }

    public static class Q {

        public static SWTransactionHistoryQueue SWQ = new SWTransactionHistoryQueue();
    }

    /**
     * Singleton
     */
    public static SWTransactionHistoryQueue i() {
        return Q.SWQ;
    }

    public void add(TransactionBox tbox, ComboItemSettingsBookmarkUrl endpoint) {
        if (tbox != null && tbox.isValid()) {
            synchronized (LOCK) {

                //Limitation of 20 only
                while (thbQueue.size() > 0 && thbQueue.size() > 20) {
                    TransactionHistoryBean poll = thbQueue.poll();
                    if (poll == null) {
                        F.rb("EMPTY QUEUE REMOVAL??");
                        break;
                    }
                }

                TransactionHistoryBean thb = new TransactionHistoryBean(tbox, endpoint.getCreateUrl(), endpoint.getTextLabel());
                thbQueue.add(thb);
            }
        }
        // The file is rewritten even when tbox is null or invalid and nothing was added.
        saveToDisk();
    }

    public TransactionHistoryBean[] listAll() {
        synchronized (LOCK) {
            TransactionHistoryBean[] history = new TransactionHistoryBean[thbQueue.size()];
            // Returns a copy in queue order, head first, so callers can iterate without holding
            // LOCK.
            return thbQueue.toArray(history);
        }
    }

    public void saveToDisk() {
        synchronized (LOCK) {
            String jsonQueue = TkmTextUtils.toJsonQueueTransactionHistoryBean(thbQueue);
            Path settingsPathFolder = FileHelper.getSettingsPathFolder();

            try {
                FileHelper.writeStringToFile(settingsPathFolder, "transaction_history.json", jsonQueue, true);
            } catch (Exception e) {
                e.printStackTrace();
                Log.logStacktrace(Level.SEVERE, e);
            }

        }
    }

}
