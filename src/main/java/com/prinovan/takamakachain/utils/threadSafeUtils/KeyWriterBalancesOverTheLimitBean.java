package com.prinovan.takamakachain.utils.threadSafeUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Addresses whose balance is over the limit: hex address to URL64 address.
 */
public class KeyWriterBalancesOverTheLimitBean implements Serializable {

    /**
     * Live map returned by the getter: callers add and remove addresses directly.
     */
    private ConcurrentSkipListMap<String, String> hexToBalanceOverTheLimitList = new ConcurrentSkipListMap<>();

    public ConcurrentSkipListMap<String, String> getHexToBalanceOverTheLimitList() {
        return hexToBalanceOverTheLimitList;
    }

}
