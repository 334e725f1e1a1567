/*
 * Holds a character set's name and its aliases as a sorted concurrent set. equals and hashCode
 * compare both by value, so beans made from the same charset match whatever order the aliases were
 * added in.
 */
package com.prinovan.takamakachain.api.routes.support;

import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;

public class CharsetBean {

    private String name;

    private ConcurrentSkipListSet<String> aliases = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConcurrentSkipListSet<String> getAliases() {
        return aliases;
    }

    public void setAliases(ConcurrentSkipListSet<String> aliases) {
        this.aliases = aliases;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 19 * hash + Objects.hashCode(this.name);
        // The set hashes and compares by its contents, and a null set equals only another null
        // set.
        hash = 19 * hash + Objects.hashCode(this.aliases);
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
        final CharsetBean other = (CharsetBean) obj;
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.aliases, other.aliases)) {
            return false;
        }
        return true;
    }

}
