/*
 * Three sorted concurrent maps about accepted bets, reached only through getters that return the
 * live maps. Callers change them in place and must keep the two address mappers and the bet map in
 * step themselves.
 */
package com.prinovan.takamakachain.utils.threadSafeUtils;

import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Accepted bets keyed by hex address of the holder, with the mappers between hex and URL64
 * addresses.
 */
public class KeyWriterAcceptedBetByHolderBean implements Serializable {

    private ConcurrentSkipListMap<String, String> hexToBase64URLMapper = new ConcurrentSkipListMap<>();
    private ConcurrentSkipListMap<String, String> url64ToHexMapper = new ConcurrentSkipListMap<>();
    /**
     * Keyed by the holder's hex address, like the keys of hexToBase64URLMapper.
     */
    private ConcurrentSkipListMap<String, AcceptedBetByHolderBean> hexToAcceptedBetByHolderList = new ConcurrentSkipListMap<>();

    public ConcurrentSkipListMap<String, String> getHexToBase64URLMapper() {
        return hexToBase64URLMapper;
    }

    public ConcurrentSkipListMap<String, String> getUrl64ToHexMapper() {
        return url64ToHexMapper;
    }

    public ConcurrentSkipListMap<String, AcceptedBetByHolderBean> getHexToAcceptedBetByHolderList() {
        return hexToAcceptedBetByHolderList;
    }

}
