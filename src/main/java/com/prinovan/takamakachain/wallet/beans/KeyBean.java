package com.prinovan.takamakachain.wallet.beans;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.util.List;

/**
 * The recovery material of a wallet: the seed its keys derive from (base64url), the words that
 * give the seed back and the cypher of its keys.
 */
public class KeyBean {

    private String seed;
    /**
     * The words give the seed back, so both are kept in the same encrypted bean.
     */
    private List<String> words;
    /**
     * Stored with the seed because recovery needs both: the cypher says which kind of keys the
     * seed is turned into.
     */
    private KeyContexts.WalletCypher cypher;

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public KeyContexts.WalletCypher getCypher() {
        return cypher;
    }

    public void setCypher(KeyContexts.WalletCypher cypher) {
        this.cypher = cypher;
    }
}
