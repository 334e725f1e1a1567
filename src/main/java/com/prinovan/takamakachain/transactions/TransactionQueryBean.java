/*
 * Carries a block search or download query in its wire form: five parts as JSON strings, plus the
 * query type. TransactionQueryBeanHelper checks that the type and state pointer are present. It
 * then parses each string into a TransactionBean and requires a different set of parts for each
 * query type. Equality and hashing cover all six fields, so identical queries compare equal.
 */
package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.io.Serializable;
import java.util.Objects;

/**
 * Query bean for block searches/downloads; each part is held as a JSON string.
 */
public class TransactionQueryBean implements Serializable{

    /**
     * Required for search responses and for both block download types; decodeSearchRequest does
     * not read it.
     */
    private String previousBlockGSON;
    private String blockHashGSON;
    /**
     * The one part every query needs: the helper rejects the query when it is null or blank.
     */
    private String statePointerGSON;
    /**
     * Optional in every query type. A value that does not parse, or whose message is blank, is
     * ignored rather than rejecting the query.
     */
    private String limitPointerGSON;
    /**
     * Read only for block download responses, where it must parse to a bean with a non-blank
     * message.
     */
    private String blockGSON;
    /**
     * Must be non-null, and the helper also requires it to equal the type that the chosen decode
     * method expects.
     */
    private KeyContexts.TransactionQueryType transactionQueryType;

    /**
     * @return the transactionQueryType
     */
    public KeyContexts.TransactionQueryType getTransactionQueryType() {
        return transactionQueryType;
    }

    /**
     * @param transactionQueryType the transactionQueryType to set
     */
    public void setTransactionQueryType(KeyContexts.TransactionQueryType transactionQueryType) {
        this.transactionQueryType = transactionQueryType;
    }

    /**
     * @return the blockGSON
     */
    public String getBlockGSON() {
        return blockGSON;
    }

    /**
     * @param blockGSON the blockGSON to set
     */
    public void setBlockGSON(String blockGSON) {
        this.blockGSON = blockGSON;
    }

    /**
     * @return the previousBlockGSON
     */
    public String getPreviousBlockGSON() {
        return previousBlockGSON;
    }

    /**
     * @param previousBlockGSON the previousBlockGSON to set
     */
    public void setPreviousBlockGSON(String previousBlockGSON) {
        this.previousBlockGSON = previousBlockGSON;
    }

    /**
     * @return the limitPointerGSON
     */
    public String getLimitPointerGSON() {
        return limitPointerGSON;
    }

    /**
     * @param limitPointerGSON the limitPointerGSON to set
     */
    public void setLimitPointerGSON(String limitPointerGSON) {
        this.limitPointerGSON = limitPointerGSON;
    }

    /**
     * @return the blockHashGSON
     */
    public String getBlockHashGSON() {
        return blockHashGSON;
    }

    /**
     * @param blockHashGSON the blockHashGSON to set
     */
    public void setBlockHashGSON(String blockHashGSON) {
        this.blockHashGSON = blockHashGSON;
    }

    /**
     * @return the statePointerGSON
     */
    public String getStatePointerGSON() {
        return statePointerGSON;
    }

    /**
     * @param statePointerGSON the statePointerGSON to set
     */
    public void setStatePointerGSON(String statePointerGSON) {
        this.statePointerGSON = statePointerGSON;
    }

    @Override
    public int hashCode() {
        // Uses 7 and 97 over the same fields, in the same order, as equals, so equal beans hash
        // the same. With previousBlockGSON null, the first step is 97*7+0 = 679.
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.previousBlockGSON);
        hash = 97 * hash + Objects.hashCode(this.blockHashGSON);
        hash = 97 * hash + Objects.hashCode(this.statePointerGSON);
        hash = 97 * hash + Objects.hashCode(this.limitPointerGSON);
        hash = 97 * hash + Objects.hashCode(this.blockGSON);
        hash = 97 * hash + Objects.hashCode(this.transactionQueryType);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransactionQueryBean other = (TransactionQueryBean) obj;
        if (!Objects.equals(this.previousBlockGSON, other.previousBlockGSON)) {
            return false;
        }
        if (!Objects.equals(this.blockHashGSON, other.blockHashGSON)) {
            return false;
        }
        if (!Objects.equals(this.statePointerGSON, other.statePointerGSON)) {
            return false;
        }
        if (!Objects.equals(this.limitPointerGSON, other.limitPointerGSON)) {
            return false;
        }
        if (!Objects.equals(this.blockGSON, other.blockGSON)) {
            return false;
        }
        // Enum identity check; two null types count as equal.
        if (this.transactionQueryType != other.transactionQueryType) {
            return false;
        }
        return true;
    }

}
