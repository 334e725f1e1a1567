/*
 * Checks that slot arithmetic carries across epoch boundaries in both directions, with 24000 slots
 * per epoch as the values show. It also checks that block time starts at the given base for epoch
 * 0 slot 0 and grows by SLOT_TIME per slot.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.support.ESBean;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TkmTimeUtilsTest {

    @Test
    void slotsRunOnAcrossEpochEnds() {
        ESBean last = new ESBean(0, 23999);
        ESBean first = TkmTimeUtils.sum(last, 1);
        assertEquals(1, first.epoch);
        assertEquals(0, first.slot);
        ESBean back = TkmTimeUtils.sum(first, -1);
        assertEquals(0, back.epoch);
        assertEquals(23999, back.slot);
        // 5 + 48000 slots is exactly two epochs later, landing on slot 5 again.
        ESBean far = TkmTimeUtils.sum(new ESBean(0, 5), 48000);
        assertEquals(2, far.epoch);
        assertEquals(5, far.slot);
        assertEquals(TkmTimeUtils.SLOT_TIME, TkmTimeUtils.getBlockTime(100L, first) - TkmTimeUtils.getBlockTime(100L, last));
        assertEquals(100L, TkmTimeUtils.getBlockTime(100L, new ESBean(0, 0)));
    }
}
