package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.globalContext.KeyContexts;

/**
 * The choices of the new-wallet wizard, filled step by step: the name (ChooseName), the password
 * and whether the wallet is recovered from words (ChoosePassword), the cypher (ChooseCypher); read
 * by SaveWallet or RecoverWallet.
 */
public class NewWalletBean {

    private String name;
    private char[] password;
    private boolean recover;
    private KeyContexts.WalletCypher cypher;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public char[] getPassword() {
        return password;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

    public boolean isRecover() {
        return recover;
    }

    public void setRecover(boolean recover) {
        this.recover = recover;
    }

    public KeyContexts.WalletCypher getCypher() {
        return cypher;
    }

    public void setCypher(KeyContexts.WalletCypher cypher) {
        this.cypher = cypher;
    }
}
