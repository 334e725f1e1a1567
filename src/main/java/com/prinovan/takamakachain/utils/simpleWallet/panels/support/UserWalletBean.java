package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.globalContext.KeyContexts;

/**
 * A wallet of the GUI's wallet list: the name the user chose, the encrypted wallet file, its
 * cypher, the internal file name ("LOCKED_PERSONAL_" + creation milliseconds + extensions) and
 * whether it is valid.
 */
public class UserWalletBean {

    private String walletmnemonic;
    private String encryptedWallet;
    private KeyContexts.WalletCypher cypher;
    private String internalName;
    private boolean valid;

    public String getWalletmnemonic() {
        return walletmnemonic;
    }

    public void setWalletmnemonic(String walletmnemonic) {
        this.walletmnemonic = walletmnemonic;
    }

    public void setEncryptedWallet(String encryptedWallet) {
        this.encryptedWallet = encryptedWallet;
    }

    public KeyContexts.WalletCypher getCypher() {
        return cypher;
    }

    public void setCypher(KeyContexts.WalletCypher cypher) {
        this.cypher = cypher;
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
