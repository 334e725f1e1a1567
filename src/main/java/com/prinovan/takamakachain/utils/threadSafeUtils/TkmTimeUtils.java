package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.InvalidParameterException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ESBean;

import java.util.Date;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Slot arithmetic. Slots follow each other from the world init time, each SLOT_TIME long, and an
 * epoch has SLOT_PER_EPOCH_INT (24000) of them: slot 23999 is followed by slot 0 of the next
 * epoch.
 */
public class TkmTimeUtils {

    /**
     * The length of a slot in milliseconds. An epoch lasts 24000 slots of 25 s, about a week.
     */
    public static final long SLOT_TIME = 25000L;

    private static final int SLOTS_PER_EPOCH = DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;

    /**
     * @return the start time of the slot, in milliseconds since 1970
     */
    public static long getBlockTime(long worldInitTime, ESBean esb) {
        // Cast to long before multiplying so that epoch times slots cannot overflow int. Example:
        // epoch 1, slot 5 gives (24000 + 5) * 25000 = 600125000 ms after world init.
        return worldInitTime + ((long) esb.epoch * SLOTS_PER_EPOCH + esb.slot) * SLOT_TIME;
    }

    /**
     * @return the slot that comes the given number of slots after esb
     */
    public static ESBean sum(ESBean esb, int slots) {
        long number = (long) esb.epoch * SLOTS_PER_EPOCH + esb.slot + slots;
        // Wraps across epochs. Example: epoch 0, slot 23999 plus 1 is 24000, which gives epoch 1,
        // slot 0.
        return new ESBean((int) (number / SLOTS_PER_EPOCH), (int) (number % SLOTS_PER_EPOCH));
    }

    /**
     * @return the start of the 30 s window the date falls in, in milliseconds since 1970
     * @throws InvalidParameterException for a null date
     */
    public static long getRoundedTime30s(Date date) throws InvalidParameterException {
        if (date == null) {
            throw new InvalidParameterException("null date");
        }
        // floorMod also rounds dates before 1970 down. Example: 65000 ms gives 60000.
        return date.getTime() - Math.floorMod(date.getTime(), 30000L);
    }

    /**
     * @return the slot of the chain state's world (TkmCSBS) the clock is in now
     */
    public static ESBean getCurrent() {
        // Whole slots elapsed since world init, counted from epoch 0, slot 0.
        return sum(new ESBean(0, 0), (int) ((new Date().getTime() - TkmCSBS.i().getWorldInitTime()) / SLOT_TIME));
    }

    /**
     * @return true when the slot the chain state (TkmCSBS) is at is one of this node's (TkmNode)
     * in the epoch's slot distribution and the clock has reached its start: this node may forge
     * its block
     */
    public static boolean canMine() {
        ConcurrentSkipListSet<Integer> slots = TkmCSBS.i().getCurrentEpochSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64());
        // The map holds no entry for a node without slots in this epoch. The slot time check keeps
        // the node from forging before its slot starts.
        return slots != null && slots.contains(TkmCSBS.i().getSlot()) && TkmCSBS.i().getSlotTime() <= new Date().getTime();
    }
}
