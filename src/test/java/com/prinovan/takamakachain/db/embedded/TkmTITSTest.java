/*
 * Tests how TkmTITS groups queued pays by the addresses they touch. Pays between keys of one
 * wallet are added to the TRANSACTION_INTERFERENCE table; then TkmInterferenceGraph is refreshed
 * and its groups are read back as sets of siths. The first test also goes through the tbox queue,
 * and the second shows pays joining a group through a shared key and one pay merging two groups.
 * The tits folder and the tbox cache folder are emptied once, before all tests.
 */
package com.prinovan.takamakachain.db.embedded;

import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmInterferenceGraph;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTboxQueue;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TkmTITSTest {

    /**
     * The table name passed to every add in these tests.
     */
    private static final String TABLE = "TRANSACTION_INTERFERENCE";
    private static InstanceWalletKeyStoreBCED25519 keys;

    @BeforeAll
    static void emptyFolders() throws Exception {
        FileHelper.initProjectFiles();
        // Both folders are cleared once per class; tests within the class see each other's adds.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().resolve("tits").toFile());
        FileHelper.deleteFolderContent(FileHelper.getDefaultApplicationDirectoryPath().resolve("tbox_cache_folder").toFile());
        keys = new InstanceWalletKeyStoreBCED25519("tits_test_wallet");
    }

    /**
     * A pay from the key at index from to the key at index to.
     */
    private static TransactionBox pay(int from, int to) throws Exception {
        // Pays ONE from the key at from to the key at to, with ZERO, an empty string and the
        // current date. The transaction is signed, turned into JSON and checked back into a box.
        return TkmWallet.verifyTransactionIntegrity(TkmTextUtils.toJson(TkmWallet.createGenericTransaction(
                BuilderITB.pay(keys.getPublicKeyAtIndexURL64(from), keys.getPublicKeyAtIndexURL64(to), BigInteger.ONE, BigInteger.ZERO, "", new Date()), keys, from)));
    }

    /**
     * @return the siths of the groups
     */
    private static List<Set<String>> groups() {
        // The group list is rebuilt from the table before it is read, so the groups include the
        // latest adds.
        TkmInterferenceGraph.i().updateIntList();
        return TkmInterferenceGraph.i().getIntListGr().stream()
                .map(g -> g.stream().map(TransactionBox::sith).collect(Collectors.toSet())).collect(Collectors.toList());
    }

    private static Set<String> siths(TransactionBox... boxes) {
        return Arrays.stream(boxes).map(TransactionBox::sith).collect(Collectors.toSet());
    }

    @Test
    void aQueuedPayGoesIntoTheTableAndOpensAGroup() throws Exception {
        TransactionBox p = pay(0, 1);
        // After this add with true, the queue holds exactly one saved entry, as the next lines
        // check.
        TkmTITS.i().add(p, 30_000L, null, TABLE, true);
        Object[] saved = TkmTboxQueue.i().getSavedTboxes();
        assertEquals(1, saved.length);
        // Saved entries are siths: the box is fetched by its sith, added again with false and then
        // removed from the queue.
        TkmTITS.i().add(TkmTboxQueue.i().getBySith((String) saved[0]), 30_000L, null, TABLE, false);
        TkmTboxQueue.i().delete((String) saved[0]);

        assertEquals(0, TkmTboxQueue.i().getSavedTboxes().length);
        // The queue is empty again, and the table holds a single group containing only p.
        assertEquals(List.of(siths(p)), groups());
    }

    @Test
    void aKnownAddressJoinsItsGroupAndAPayLinkingTwoGroupsMergesThem() throws Exception {
        TransactionBox ab = pay(0, 1);
        TransactionBox cd = pay(2, 3);
        TransactionBox be = pay(1, 4);
        TransactionBox dc = pay(3, 2);
        // ab and be share key 1, and cd and dc share keys 2 and 3, so the four pays form two
        // groups, in the order checked below.
        for (TransactionBox p : new TransactionBox[]{ab, cd, be, dc}) {
            TkmTITS.i().add(p, 60_000L, null, TABLE, false);
        }
        assertEquals(List.of(siths(ab, be), siths(cd, dc)), groups());

        // ec touches key 4, which is in ab's group through be, and key 2, which is in cd's group,
        // so it merges the two. fa touches new key 5 and key 0, so it joins that merged group.
        TransactionBox ec = pay(4, 2);
        TkmTITS.i().add(ec, 60_000L, null, TABLE, false);
        TransactionBox fa = pay(5, 0);
        TkmTITS.i().add(fa, 60_000L, null, TABLE, false);
        assertEquals(List.of(siths(ab, be, cd, dc, ec, fa)), groups());
    }
}
