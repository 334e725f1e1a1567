package com.prinovan.takamakachain.transactions;

/**
 * Result of a syntax check on a transaction or block bean read from JSON.
 */
public class SyntaxValidityBean {

    /**
     * Final, so a result cannot change after the check.
     */
    private final boolean validSyntax;

    public SyntaxValidityBean(boolean validSyntax) {
        this.validSyntax = validSyntax;
    }

    public boolean isValidSyntax() {
        return validSyntax;
    }
}
