package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

/**
 * One property of a loaded file: key, value, whether it is mandatory and whether the user
 * includes it. Ordered by key, so a set keeps one property per key.
 */
public class FilePropertyKeyValueBean implements Comparable<FilePropertyKeyValueBean> {

    private String key;
    private String value;
    private boolean mandatory;
    private boolean include;

    public FilePropertyKeyValueBean(String key, String value, boolean mandatory, boolean include) {
        this.key = key;
        this.value = value;
        this.mandatory = mandatory;
        this.include = include;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isInclude() {
        return include;
    }

    /**
     * The only mutable field. Changing it inside a set is harmless, because the order depends on
     * the key alone.
     */
    public void setInclude(boolean include) {
        this.include = include;
    }

    @Override
    public int compareTo(FilePropertyKeyValueBean o) {
        // Only the key counts, so beans with the same key but different values compare equal in
        // sorted sets. A null key throws NullPointerException.
        return key.compareTo(o.key);
    }
}
