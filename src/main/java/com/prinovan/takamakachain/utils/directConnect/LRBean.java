package com.prinovan.takamakachain.utils.directConnect;

/**
 * Left and right limits (epoch and slot) of a node to node block search, carried as JSON in the
 * message of the limit pointer. The search ends when its hop liveness reaches zero or when its
 * expiry time (epoch milliseconds) has passed.
 */
public class LRBean {

    private int leftEpoch;
    private int leftSlot;
    private int rightEpoch;
    private int rightSlot;
    private int liveness;
    private long expiryTime;
    /**
     * Set by DCSupport to the hash of the block the search starts from.
     */
    private String blockSearchRequestHash;

    /**
     * A new search between the left and the right block, that ends after liveness hops or at
     * expiryTime.
     */
    public LRBean(int leftEpoch, int leftSlot, int rightEpoch, int rightSlot, int liveness, long expiryTime) {
        this.leftEpoch = leftEpoch;
        this.leftSlot = leftSlot;
        this.rightEpoch = rightEpoch;
        this.rightSlot = rightSlot;
        this.liveness = liveness;
        this.expiryTime = expiryTime;
    }

    public int getLeftEpoch() {
        return leftEpoch;
    }

    public void setLeftEpoch(int leftEpoch) {
        this.leftEpoch = leftEpoch;
    }

    public int getLeftSlot() {
        return leftSlot;
    }

    public void setLeftSlot(int leftSlot) {
        this.leftSlot = leftSlot;
    }

    public int getRightEpoch() {
        return rightEpoch;
    }

    public void setRightEpoch(int rightEpoch) {
        this.rightEpoch = rightEpoch;
    }

    public int getRightSlot() {
        return rightSlot;
    }

    public void setRightSlot(int rightSlot) {
        this.rightSlot = rightSlot;
    }

    public int getLiveness() {
        return liveness;
    }

    /**
     * One hop less.
     */
    public void decreseLiveness() {
        // Nothing here stops at zero; each call takes one hop off, even below it.
        liveness--;
    }

    public boolean hasExpired() {
        // Strictly after: with expiryTime 1000 the search is still live at 1000 and expired at
        // 1001.
        return System.currentTimeMillis() > expiryTime;
    }

    public void setBlockSearchRequestHash(String blockSearchRequestHash) {
        this.blockSearchRequestHash = blockSearchRequestHash;
    }
}
