/*
 * Holds a pair of strings for a combo box entry: toString shows the mnemonic, and the internal
 * value travels with it. Equality, hashing and ordering all use both fields. Items that compare as
 * 0 are therefore also equal and share a hash code, so sorted and hashed collections agree.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import java.util.Objects;

public class ComboItem implements Comparable<ComboItem> {

    private String wMnemonic;
    private String wInternal;

    public ComboItem(String wMnemonic, String wInternal) {
        this.wMnemonic = wMnemonic;
        this.wInternal = wInternal;
    }

    public String getwMnemonic() {
        return wMnemonic;
    }

    public void setwMnemonic(String wMnemonic) {
        this.wMnemonic = wMnemonic;
    }

    public String getwInternal() {
        return wInternal;
    }

    public void setwInternal(String wInternal) {
        this.wInternal = wInternal;
    }

    @Override
    public String toString() {
        // The default Swing list renderer displays toString, so the mnemonic is the visible label;
        // a null mnemonic yields null.
        return this.wMnemonic;
    }

    @Override
    public int hashCode() {
        // Folds both fields in with multiplier 29; Objects.hashCode maps a null field to 0, so
        // null fields hash without error.
        int hash = 5;
        hash = 29 * hash + Objects.hashCode(this.wMnemonic);
        hash = 29 * hash + Objects.hashCode(this.wInternal);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ComboItem other = (ComboItem) obj;
        if (!Objects.equals(this.wMnemonic, other.wMnemonic)) {
            return false;
        }
        if (!Objects.equals(this.wInternal, other.wInternal)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(ComboItem o) {
        // Orders by internal, then by mnemonic, so only items with both fields equal compare as 0.
        // A null field compares as "null".
        int byInternal = String.valueOf(this.wInternal).compareTo(String.valueOf(o.getwInternal()));
        return byInternal != 0 ? byInternal : String.valueOf(this.wMnemonic).compareTo(String.valueOf(o.getwMnemonic()));
    }

}
