package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

/**
 * Checks on transaction beans.
 */
public class TransactionUtils {

    /**
     * Syntax check of a signed envelope: every part of the inclusion hash and the message must be
     * present. A null bean (Gson on blank input) is not valid. The signature itself is not
     * verified here.
     */
    public static SyntaxValidityBean isTransactionBeanValid(TransactionBean tb) {
        // && stops at the first failure, so a null bean is never dereferenced.
        return new SyntaxValidityBean(tb != null
                && !TkmTextUtils.isNullOrBlank(tb.getPublicKey())
                && !TkmTextUtils.isNullOrBlank(tb.getSignature())
                && !TkmTextUtils.isNullOrBlank(tb.getRandomSeed())
                && tb.getWalletCypher() != null
                && !TkmTextUtils.isNullOrBlank(tb.getMessage()));
    }

    /**
     * Syntax check of a transaction: it needs a type, a sender, a notBefore date (part of its hash)
     * and its hash. A block read as a transaction has no sender and no date, so it fails here. A
     * null bean is not valid. The hash is not recomputed here.
     */
    public static SyntaxValidityBean isInternalTransactionBeanValid(InternalTransactionBean itb) {
        // Recipient, amounts, epoch and slot are not checked, since which of them a transaction
        // needs depends on its type.
        return new SyntaxValidityBean(itb != null
                && itb.getTransactionType() != null
                && !TkmTextUtils.isNullOrBlank(itb.getFrom())
                && itb.getNotBefore() != null
                && !TkmTextUtils.isNullOrBlank(itb.getTransactionHash()));
    }
}
