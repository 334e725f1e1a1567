package com.prinovan.takamakachain.state;

/**
 * The live state of the chain, one per program (lazy singleton). Kept small for now: it is a
 * ChainStateBean and adds nothing but i(), which is all its callers need so far (the settings
 * bean reads the world init time). Loading, saving and the moves from slot to slot are not here
 * yet.
 */
public class TkmCSBS extends ChainStateBean {

    private TkmCSBS() {
    }

    private static class CS {

        public static final TkmCSBS T = new TkmCSBS();
    }

    /**
     * @return the singleton instance
     */
    public static TkmCSBS i() {
        return CS.T;
    }
}
