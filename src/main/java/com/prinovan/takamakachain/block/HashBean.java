package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.globalContext.KeyContexts;

/**
 * A sith and its validity state, the two parts a block's transactions hash chains over. The
 * fields are read directly inside the package.
 */
class HashBean {

    final String sith;
    final KeyContexts.InternalBlockTransactionState valdity;

    /**
     * Both parts are final, so a bean is fixed once made.
     */
    HashBean(String sith, KeyContexts.InternalBlockTransactionState valdity) {
        this.sith = sith;
        this.valdity = valdity;
    }
}
