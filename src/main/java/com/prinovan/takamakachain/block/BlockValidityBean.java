package com.prinovan.takamakachain.block;

/**
 * Outcome of adding a block to the chain: validity, error text and the decoded block.
 */
public class BlockValidityBean {

    private boolean valid;
    private String error;
    private BlockBox blockBox;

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
