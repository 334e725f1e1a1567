package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashCompositionException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.NullInternalTransactionBeanException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.math.BigInteger;
import java.util.Date;
import java.util.logging.Level;

/**
 * Builds InternalTransactionBeans with their transaction hash in place, ready to be signed by
 * TkmWallet.createGenericTransaction.
 */
public class BuilderITB {

    /**
     * Any transaction. The hash is TkmTextUtils.internalTransactionBeanHash of the other fields;
     * if it cannot be computed the error is logged and the hash stays null, which the syntax
     * check refuses.
     */
    public static InternalTransactionBean build(KeyContexts.TransactionType type, String from, String to, BigInteger greenValue, BigInteger redValue, String message, Date notBefore, Integer epoch, Integer slot) {
        // The bean is built before its hash because the hash is computed from the bean's own
        // fields.
        InternalTransactionBean itb = new InternalTransactionBean(type, from, to, greenValue, redValue, message, notBefore, epoch, slot);
        try {
            // Set only after every other field is in place; a field changed after this leaves the
            // hash stale.
            itb.setTransactionHash(TkmTextUtils.internalTransactionBeanHash(itb));
        } catch (NullInternalTransactionBeanException | HashCompositionException ex) {
            // The error is logged, not thrown, so the bean is still returned, with a null hash
            // that isInternalTransactionBeanValid refuses.
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return itb;
    }

    /**
     * Moves green and red value from one address to another.
     */
    public static InternalTransactionBean pay(String from, String to, BigInteger greenValue, BigInteger redValue, String message, Date notBefore) {
        // Epoch and slot stay null: a payment names no slot.
        return build(KeyContexts.TransactionType.PAY, from, to, greenValue, redValue, message, notBefore, null, null);
    }

    /**
     * Stores a message on the chain; it moves no value.
     */
    public static InternalTransactionBean blob(String from, String to, String message, Date notBefore) {
        // The amounts are null rather than zero, as the bean allows where the type has none.
        return build(KeyContexts.TransactionType.BLOB, from, to, null, null, message, notBefore, null, null);
    }

    /**
     * A message between nodes about the state at epoch and slot; from and to are host:port and
     * notBefore is the time of building.
     */
    public static InternalTransactionBean statePointerTransaction(String from, String to, Integer epoch, Integer slot, String message) {
        // notBefore comes from the clock here, so two calls with equal arguments give different
        // hashes.
        return build(KeyContexts.TransactionType.STATE_POINTER_TRANSACTION, from, to, null, null, message, new Date(), epoch, slot);
    }
}
