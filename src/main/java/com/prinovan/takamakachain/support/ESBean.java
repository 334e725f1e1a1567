package com.prinovan.takamakachain.support;

import com.prinovan.takamakachain.state.TkmCSBS;

/**
 * An epoch and a slot. The fields are read directly by the callers.
 */
public class ESBean {

    /**
     * Public and mutable with no range check; ESBean(TkmCSBS) copies the state's epoch and slot at
     * the time of the call.
     */
    public int epoch;
    public int slot;

    public ESBean(int epoch, int slot) {
        this.epoch = epoch;
        this.slot = slot;
    }

    /**
     * The epoch and slot the state is at.
     */
    public ESBean(TkmCSBS state) {
        this(state.getEpoch(), state.getSlot());
    }

}
