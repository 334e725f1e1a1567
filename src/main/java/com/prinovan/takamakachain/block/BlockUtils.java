package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.transactions.SyntaxValidityBean;

/**
 * Checks on blocks.
 */
public class BlockUtils {

    /**
     * Syntax check of a block: the transaction set, the reward list and the forward keys (all
     * present, possibly empty, from InternalBlockBeanHelper.initEmptyBlock) and the block hash
     * transaction must be present. An internal transaction read as a block has none of them, so it
     * fails here. A null bean is not valid.
     */
    public static SyntaxValidityBean isInternalBlockBeanValid(InternalBlockBean ibb) {
        return new SyntaxValidityBean(ibb != null
                && ibb.getTransactions() != null
                && ibb.getRewardList() != null
                && ibb.getForwardKeyes() != null
                && ibb.getBlockHash() != null);
    }
}
