package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.db.embedded.TkmTITS;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The interference groups of the transactions in the transaction interference table (TkmTITS):
 * transactions that share an address, directly or through others, are in the same group, so
 * different groups can be applied independently.
 */
public class TkmInterferenceGraph {

    /**
     * Replaced as a whole by updateIntList, never merged; readers holding the old map keep it.
     */
    private ConcurrentSkipListMap<Integer, ConcurrentSkipListSet<TransactionBox>> ghm = new ConcurrentSkipListMap<>();

    private TkmInterferenceGraph() {
    }

    private static class IG {

        /**
         * Built on the first i() call; class initialization makes that single creation
         * thread-safe.
         */
        public static final TkmInterferenceGraph G = new TkmInterferenceGraph();
    }

    /**
     * @return the singleton instance
     */
    public static TkmInterferenceGraph i() {
        return IG.G;
    }

    /**
     * Reads the groups again from the table.
     */
    public void updateIntList() {
        // Swaps the field for the table's current groups.
        ghm = TkmTITS.i().getInterferenceGroups();
    }

    /**
     * @return the groups read by the last updateIntList, by interference index
     */
    public ConcurrentSkipListMap<Integer, ConcurrentSkipListSet<TransactionBox>> getGHM() {
        return ghm;
    }

    /**
     * @return the groups read by the last updateIntList, in interference index order
     */
    public List<Set<TransactionBox>> getIntListGr() {
        // A new list, but the sets in it are the live group sets.
        return new ArrayList<>(ghm.values());
    }
}
