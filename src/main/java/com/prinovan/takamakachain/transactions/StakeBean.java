package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.api.data.StakeDataBean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The stakes of one holder: its address and its bets, keyed by sorting string. Ordering uses the
 * address alone, so sorted collections keep one bean per holder.
 */
public class StakeBean implements Serializable, Comparable<StakeBean> {

    private String fromAddress;

    /**
     * Keyed by the sorting string of the target, so a holder has one bet per target and a new put
     * replaces it.
     */
    private ConcurrentSkipListMap<String, StakeDataBean> stakeBetList;

    /**
     * The holder at fromAddress, with no bets yet.
     */
    public StakeBean(String fromAddress) {
        this.fromAddress = fromAddress;
        this.stakeBetList = new ConcurrentSkipListMap<>();
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public ConcurrentSkipListMap<String, StakeDataBean> getStakeBetList() {
        return stakeBetList;
    }

    @Override
    public int compareTo(StakeBean o) {
        // Only the address is compared: two beans with the same address and different bets are
        // equal, so a sorted set keeps the first one added.
        return fromAddress.compareTo(o.fromAddress);
    }
}
