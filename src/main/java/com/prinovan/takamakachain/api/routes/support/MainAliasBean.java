/*
 * Pairs a short hex address with an alias and a full address string. The short address is the
 * bean's only identity: equals, hashCode and compareTo read nothing else, so the three stay
 * consistent, and a hashed or sorted set keeps at most one bean per short address.
 */
package com.prinovan.takamakachain.api.routes.support;

import java.util.Objects;

public class MainAliasBean implements Comparable<MainAliasBean> {

    private String mainShortAddressHEX;

    private String mainAlias;

    private String mainFullAddressURL64;

    public MainAliasBean(String mainShortAddressHEX, String mainAlias, String mainFullAddressURL64) {
        this.mainShortAddressHEX = mainShortAddressHEX;
        this.mainAlias = mainAlias;
        this.mainFullAddressURL64 = mainFullAddressURL64;
    }



    public String getMainShortAddressHEX() {
        return mainShortAddressHEX;
    }

    /**
     * Changing this changes the bean's identity, so a bean already in a hashed or sorted set
     * should be removed first and reinserted afterwards.
     */
    public void setMainShortAddressHEX(String mainShortAddressHEX) {
        this.mainShortAddressHEX = mainShortAddressHEX;
    }

    public String getMainAlias() {
        return mainAlias;
    }

    public void setMainAlias(String mainAlias) {
        this.mainAlias = mainAlias;
    }

    public String getMainFullAddressURL64() {
        return mainFullAddressURL64;
    }

    public void setMainFullAddressURL64(String mainFullAddressURL64) {
        this.mainFullAddressURL64 = mainFullAddressURL64;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + Objects.hashCode(this.mainShortAddressHEX);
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
        final MainAliasBean other = (MainAliasBean) obj;
        if (!Objects.equals(this.mainShortAddressHEX, other.mainShortAddressHEX)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(MainAliasBean o) {
        // Uses case-sensitive String.compareTo, so "0A" sorts before "0a" (65 < 97). A null short
        // address on either side throws NullPointerException.
        return this.mainShortAddressHEX.compareTo(o.mainShortAddressHEX);
    }

}
