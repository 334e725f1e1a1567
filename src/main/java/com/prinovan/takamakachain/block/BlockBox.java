package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.wallet.TransactionBox;

/**
 * A block after its integrity check: the signed block, its single inclusion hash, the JSON it was
 * read from, the block read from the message and its block hash transaction. Not valid until set.
 */
public class BlockBox {

    private TransactionBean tb;
    private String singleInclusionBlockHash;
    /**
     * The JSON as received, which writeBlock writes unchanged to the block file.
     */
    private String transactionJson;
    /**
     * False until decodeBlock sets it. A box built empty for unreadable JSON stays not valid.
     */
    private boolean valid;
    private InternalBlockBean ibb;
    /**
     * Its epoch, slot and named hash place the block in the queue and name its file. Null until
     * the integrity check passes.
     */
    private TransactionBox blockHash;

    public TransactionBean getTb() {
        return tb;
    }

    public void setTb(TransactionBean tb) {
        this.tb = tb;
    }

    public void setSingleInclusionBlockHash(String singleInclusionBlockHash) {
        this.singleInclusionBlockHash = singleInclusionBlockHash;
    }

    public String getTransactionJson() {
        return transactionJson;
    }

    public void setTransactionJson(String transactionJson) {
        this.transactionJson = transactionJson;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public InternalBlockBean getIbb() {
        return ibb;
    }

    public void setIbb(InternalBlockBean ibb) {
        this.ibb = ibb;
    }

    public TransactionBox getBlockHash() {
        return blockHash;
    }

    public void setBlockHash(TransactionBox blockHash) {
        this.blockHash = blockHash;
    }
}
