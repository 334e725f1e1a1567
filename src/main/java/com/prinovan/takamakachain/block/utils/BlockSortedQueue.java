package com.prinovan.takamakachain.block.utils;

import com.prinovan.takamakachain.block.BlockBox;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The blocks received from other nodes that wait to be loaded into the chain, in chain order
 * (epoch, then slot); one block a slot.
 */
public class BlockSortedQueue {

    private final ConcurrentSkipListMap<Long, BlockBox> blocks = new ConcurrentSkipListMap<>();

    private BlockSortedQueue() {
    }

    private static class BQ {

        /**
         * Built once, on the first call of i(), when this holder class loads.
         */
        public static final BlockSortedQueue T = new BlockSortedQueue();
    }

    /**
     * @return the singleton instance
     */
    public static BlockSortedQueue i() {
        return BQ.T;
    }

    /**
     * Queues a decoded block; a block queued before for the same slot is replaced.
     */
    public void add(BlockBox bb) {
        // Cast to long before multiplying, so a large epoch does not overflow int. Chain order
        // holds while slot < SLOT_PER_EPOCH_INT: with 100 slots an epoch, E3S7 is key 307 and
        // comes before E4S0 at 400.
        blocks.put((long) bb.getBlockHash().epoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + bb.getBlockHash().slot(), bb);
    }

    public boolean isEmpty() {
        return blocks.isEmpty();
    }

    /**
     * @return the first block in chain order, taken out of the queue; null when it is empty
     */
    public BlockBox getTopBlock() {
        // pollFirstEntry takes and removes in one step, so two callers never get the same block.
        Map.Entry<Long, BlockBox> top = blocks.pollFirstEntry();
        return top == null ? null : top.getValue();
    }
}
