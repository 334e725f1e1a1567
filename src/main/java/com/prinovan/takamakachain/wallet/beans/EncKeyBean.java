package com.prinovan.takamakachain.wallet.beans;

/**
 * Content of a wallet file: the KeyBean encrypted with a key derived from the password, with the
 * salt and the initialization vector needed to decrypt it (all base64url), and the public key at
 * index 0 in clear.
 */
public class EncKeyBean {

    /**
     * Decrypting encryptedKey needs this salt and the iv together with the password, so each
     * wallet file keeps its own pair beside the ciphertext.
     */
    private String salt;
    private String iv;
    private String encryptedKey;
    /**
     * Kept in clear so the key at index 0 can be read without the password.
     */
    private String publicKey;

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
