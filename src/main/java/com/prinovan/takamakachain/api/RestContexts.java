package com.prinovan.takamakachain.api;

import com.prinovan.takamakachain.state.NotifyChain;

/**
 * What the REST routes share with the running node.
 */
public class RestContexts {

    /**
     * The running node: the transactions /transaction verifies go to its pool.
     */
    public static NotifyChain notifyChain;
}
