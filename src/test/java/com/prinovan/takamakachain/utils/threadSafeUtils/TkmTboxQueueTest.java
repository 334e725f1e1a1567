/*
 * Checks that boxes inserted into the transaction queue are kept in the cache folder as one file
 * per sith and come back when the queue is read. A file edited on disk is left out of what the
 * queue returns. The folder is emptied first, so only these two boxes can be returned.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TkmTboxQueueTest {

    @Test
    void queuedTransactionsComeBackFromTheFolderAndChangedOnesDoNot() throws Exception {
        Path folder = FileHelper.getDefaultApplicationDirectoryPath().resolve("tbox_cache_folder");
        FileHelper.deleteFolderContent(folder.toFile());
        InstanceWalletKeyStoreBCED25519 keys = new InstanceWalletKeyStoreBCED25519("queue_test_wallet");
        TransactionBox[] boxes = new TransactionBox[2];
        for (int i = 0; i < boxes.length; i++) {
            String from = keys.getPublicKeyAtIndexURL64(i);
            // Each pay goes through JSON and is verified from the string, so the queue gets a box
            // built as one arriving as text would be.
            boxes[i] = TkmWallet.verifyTransactionIntegrity(TkmTextUtils.toJson(TkmWallet.createGenericTransaction(
                    BuilderITB.pay(from, "someone", BigInteger.TEN, BigInteger.ZERO, "", new Date()), keys, i)));
            TkmTboxQueue.i().insert(boxes[i]);
        }

        TransactionBox[] queue = TkmTboxQueue.i().getTboxQueue();
        // Compared as sets, so the order the queue returns is not relied on.
        assertEquals(Set.of(boxes[0].sith(), boxes[1].sith()), Set.of(queue[0].sith(), queue[1].sith()));
        assertEquals(2, queue.length);

        Path changed = folder.resolve(boxes[0].sith());
        // The message is JSON nested in JSON, so its quotes appear escaped in the file. Raising
        // greenValue from 10 to 11 changes the signed content.
        Files.writeString(changed, Files.readString(changed).replace("\\\"greenValue\\\":10", "\\\"greenValue\\\":11"));
        TransactionBox[] left = TkmTboxQueue.i().getTboxQueue();
        // The edited box is dropped on the next read, and only the second box comes back.
        assertEquals(1, left.length);
        assertEquals(boxes[1].sith(), left[0].sith());
    }
}
