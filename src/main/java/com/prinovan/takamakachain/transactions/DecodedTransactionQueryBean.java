/*
 * Holds the decoded parts of a block search or download query, each one a TransactionBean, plus
 * the query type. TransactionQueryBeanHelper's decode methods fill it in one field at a time.
 * Instances compare and hash by value over all six fields, so two decodings of the same query are
 * equal.
 */
package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.util.Objects;

/**
 * Decoded form of a TransactionQueryBean for block searches/downloads.
 */
public class DecodedTransactionQueryBean {

    /**
     * Required by every decoder except decodeSearchRequest, which leaves it null. On any result a
     * decoder returns, its message is non-blank.
     */
    private TransactionBean previousBlock;
    private TransactionBean blockHash;
    /**
     * Present and with a non-blank message in every returned decoding, because every decoder
     * rejects the query without it.
     */
    private TransactionBean statePointer;
    /**
     * Optional: decoders set it only when it parses and has a non-blank message. Otherwise they
     * leave it null without failing the query.
     */
    private TransactionBean limitPointer;
    /**
     * Filled only by decodeBlockDownloadResponse, where it is required.
     */
    private TransactionBean block;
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
     * @return the block
     */
    public TransactionBean getBlock() {
        return block;
    }

    /**
     * @param block the block to set
     */
    public void setBlock(TransactionBean block) {
        this.block = block;
    }

    /**
     * @return the previousBlock
     */
    public TransactionBean getPreviousBlock() {
        return previousBlock;
    }

    /**
     * @param previousBlock the previousBlock to set
     */
    public void setPreviousBlock(TransactionBean previousBlock) {
        this.previousBlock = previousBlock;
    }

    /**
     * @return the blockHash
     */
    public TransactionBean getBlockHash() {
        return blockHash;
    }

    /**
     * @return the limitPointer
     */
    public TransactionBean getLimitPointer() {
        return limitPointer;
    }

    /**
     * @param limitPointer the limitPointer to set
     */
    public void setLimitPointer(TransactionBean limitPointer) {
        this.limitPointer = limitPointer;
    }

    /**
     * @param blockHash the blockHash to set
     */
    public void setBlockHash(TransactionBean blockHash) {
        this.blockHash = blockHash;
    }

    /**
     * @return the statePointer
     */
    public TransactionBean getStatePointer() {
        return statePointer;
    }

    /**
     * @param statePointer the statePointer to set
     */
    public void setStatePointer(TransactionBean statePointer) {
        this.statePointer = statePointer;
    }

    @Override
    public int hashCode() {
        // Combines the six fields in declaration order with the multiplier 89, and null fields add
        // 0. With previousBlock null, the first step gives 89*3+0 = 267. Int arithmetic wraps on
        // overflow. The fields match those compared in equals, so equal beans hash alike.
        int hash = 3;
        hash = 89 * hash + Objects.hashCode(this.previousBlock);
        hash = 89 * hash + Objects.hashCode(this.blockHash);
        hash = 89 * hash + Objects.hashCode(this.statePointer);
        hash = 89 * hash + Objects.hashCode(this.limitPointer);
        hash = 89 * hash + Objects.hashCode(this.block);
        hash = 89 * hash + Objects.hashCode(this.transactionQueryType);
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
        final DecodedTransactionQueryBean other = (DecodedTransactionQueryBean) obj;
        if (!Objects.equals(this.previousBlock, other.previousBlock)) {
            return false;
        }
        if (!Objects.equals(this.blockHash, other.blockHash)) {
            return false;
        }
        if (!Objects.equals(this.statePointer, other.statePointer)) {
            return false;
        }
        if (!Objects.equals(this.limitPointer, other.limitPointer)) {
            return false;
        }
        if (!Objects.equals(this.block, other.block)) {
            return false;
        }
        // Enum constants are singletons, so an identity check is enough here, and two null types
        // count as equal.
        if (this.transactionQueryType != other.transactionQueryType) {
            return false;
        }
        return true;
    }

}
