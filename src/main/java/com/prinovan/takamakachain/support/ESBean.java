package com.prinovan.takamakachain.support;

/**
 * An epoch and a slot. The fields are read directly by the callers.
 */
public class ESBean {

    public int epoch;
    public int slot;

    public ESBean(int epoch, int slot) {
        this.epoch = epoch;
        this.slot = slot;
    }

}
