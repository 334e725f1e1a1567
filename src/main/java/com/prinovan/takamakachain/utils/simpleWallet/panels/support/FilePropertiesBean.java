package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The properties of the file being loaded. Adds may come from a parallel stream, so they go into
 * a concurrent set; the first property of a key is kept.
 */
public class FilePropertiesBean {

    private final ConcurrentSkipListSet<FilePropertyKeyValueBean> all = new ConcurrentSkipListSet<>();

    /**
     * Adds an included property.
     */
    public void add(String key, String value, boolean mandatory) {
        add(key, value, mandatory, true);
    }

    public void add(String key, String value, boolean mandatory, boolean include) {
        // ConcurrentSkipListSet ignores an element that compares equal to one it holds. Beans
        // compare by key, so the first value added for a key wins.
        all.add(new FilePropertyKeyValueBean(key, value, mandatory, include));
    }

    public ConcurrentSkipListSet<FilePropertyKeyValueBean> getAll() {
        return all;
    }

    /**
     * Key to value of the mandatory and the included properties.
     */
    public Map<String, String> getSelected() {
        Map<String, String> selected = new TreeMap<>();
        // The set is sorted by key, so the TreeMap gets one value per key. A property that is
        // neither mandatory nor included is left out.
        all.stream()
                .filter(p -> p.isMandatory() || p.isInclude())
                .forEach(p -> selected.put(p.getKey(), p.getValue()));
        return selected;
    }
}
