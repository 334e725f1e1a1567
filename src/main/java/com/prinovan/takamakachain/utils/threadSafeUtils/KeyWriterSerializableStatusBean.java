package com.prinovan.takamakachain.utils.threadSafeUtils;

import java.io.Serializable;

/**
 * The part of a {@link KeyWriterGlobalStatus} that is saved as JSON: the status of each
 * key-writer store.
 */
public class KeyWriterSerializableStatusBean implements Serializable {

    private KeyWriterStatusBean statusBalance;
    private KeyWriterStatusBean statusStakeUndo;
    private KeyWriterStatusBean statusStake;
    private KeyWriterStatusBean statusOverTheLimit;
    private KeyWriterStatusBean statusAcceptedBetBH;

    /**
     * Empty status with every field null, for building one from JSON.
     */
    public KeyWriterSerializableStatusBean() {
    }

    /**
     * The status of each store of kwGS.
     */
    public KeyWriterSerializableStatusBean(KeyWriterGlobalStatus kwGS) {
        // Shares kwGS's status objects rather than copying them.
        this.statusBalance = kwGS.getStatusBalance();
        this.statusStakeUndo = kwGS.getStatusStakeUndo();
        this.statusStake = kwGS.getStatusStake();
        this.statusOverTheLimit = kwGS.getStatusOverTheLimit();
        this.statusAcceptedBetBH = kwGS.getStatusAcceptedBetBH();
    }

}
