/*
 * Records which transaction signature hashes have been included and at what time, in two indexes
 * kept in step. One maps hash to time for lookups, and the other maps time to hashes for expiry.
 * add writes both, isIncluded reads the first, and cleanUpTime walks the second to evict whole
 * time buckets relative to a slot time.
 */
package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Holds the signature hashes of already included transactions together with
 * their times.
 */
public class IncludedTransactionBean implements Serializable {

    private String uid;
    private ConcurrentSkipListMap<String, Long> sithToLongTime = new ConcurrentSkipListMap<>();
    /**
     * Several hashes can share one time, so each time key holds a set of hashes.
     */
    private ConcurrentSkipListMap<Long, ConcurrentSkipListSet<String>> longTimeToSith = new ConcurrentSkipListMap<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A null uid yields a name that begins with the text null.
     */
    public String getFileName() {
        return uid + ".ALREADY_INCLUDED_TRANSACTIONS";
    }

    // Drops entries older than slotTime or at/after slotTime + validity threshold.
    public void cleanUpTime(long slotTime, boolean debugPrint) {
        longTimeToSith.keySet().parallelStream().forEach(txTime -> {
            if (txTime != null) {
                boolean isExpired = false;
                boolean isTooFarInFuture = false;

                if (slotTime > txTime) {
                    isExpired = true;
                }

                // Example with slotTime 1000 and threshold T: a time of 999 is expired, 1000 is
                // kept, and 1000+T is too far ahead.
                if ((txTime.compareTo(slotTime + DefaultInitParameters.TRANSACTION_VALIDITY_THRESHOLD)) >= 0) {
                    isTooFarInFuture = true;
                }

                if (isExpired | isTooFarInFuture) {
                    // Removes each hash from the forward map before dropping its time bucket, so
                    // isIncluded stops reporting it.
                    longTimeToSith.get(txTime).parallelStream().forEach(sith -> {
                        sithToLongTime.remove(sith);
                    });
                    longTimeToSith.remove(txTime);

                    if (debugPrint) {
                        System.out.println("isExpired " + isExpired + " isTooFar " + isTooFarInFuture + " time " + txTime);
                    }
                }
            }
        });
    }

    public void add(String sith, long time) {
        sithToLongTime.put(sith, time);
        longTimeToSith.computeIfAbsent(time, t -> new ConcurrentSkipListSet<>()).add(sith);
    }

    public boolean isIncluded(String sith) {
        if (sithToLongTime.containsKey(sith)) {
            return true;
        }
        return false;
    }
}
