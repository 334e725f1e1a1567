/*
 * Holds three sorted concurrent maps for stake undo requests. The getters return the live maps, so
 * callers update them in place and keep the mappers matching the request map.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.transactions.StakeUndoBean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Stake undo requests keyed by hex address, with the mappers between hex and URL64 addresses.
 */
public class KeyWriterStakeUndoBean implements Serializable {

    private ConcurrentSkipListMap<String, String> hexToBase64URLMapper = new ConcurrentSkipListMap<>();
    private ConcurrentSkipListMap<String, String> url64ToHexMapper = new ConcurrentSkipListMap<>();
    /**
     * One request per hex address: putting another for the same address replaces it, and
     * ConcurrentSkipListMap rejects null keys and values.
     */
    private ConcurrentSkipListMap<String, StakeUndoBean> hexToStakeUndoList = new ConcurrentSkipListMap<>();

    public ConcurrentSkipListMap<String, String> getHexToBase64URLMapper() {
        return hexToBase64URLMapper;
    }

    public ConcurrentSkipListMap<String, String> getUrl64ToHexMapper() {
        return url64ToHexMapper;
    }

    public ConcurrentSkipListMap<String, StakeUndoBean> getHexToStakeUndoList() {
        return hexToStakeUndoList;
    }

}
