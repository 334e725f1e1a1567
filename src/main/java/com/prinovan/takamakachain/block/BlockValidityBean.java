package com.prinovan.takamakachain.block;

/**
 * Outcome of adding a block to the chain: validity, error text and the decoded block.
 */
public class BlockValidityBean {

    private boolean valid;
    private String error;
    /**
     * The decoded block; null from the no-argument constructor.
     */
    private BlockBox blockBox;

    /**
     * Not valid, with no error and no block yet.
     */
    public BlockValidityBean() {
    }

    public BlockValidityBean(boolean valid, String error, BlockBox blockBox) {
        this.valid = valid;
        this.error = error;
        this.blockBox = blockBox;
    }

    public boolean isValid() {
        return valid;
    }

    public String getError() {
        return error;
    }

    public BlockBox getBlockBox() {
        return blockBox;
    }
}
