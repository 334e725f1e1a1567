package com.prinovan.takamakachain.api.routes.support;

import com.prinovan.takamakachain.globalContext.KeyContexts;

/**
 * Settings of the wallet the API hands cashback addresses from: its name, password and cypher.
 */
public class CashbackSettingsBean {

    private String walletName;
    private String password;
    private KeyContexts.WalletCypher cypher;

    /**
     * Set only here: the bean has no setters, so new settings need a new bean.
     */
    public CashbackSettingsBean(String walletName, String password, KeyContexts.WalletCypher cypher) {
        this.walletName = walletName;
        this.password = password;
        this.cypher = cypher;
    }

    public String getWalletName() {
        return walletName;
    }

    public String getPassword() {
        return password;
    }

    public KeyContexts.WalletCypher getCypher() {
        return cypher;
    }
}
