/*
 * Builds a ChainInfoBean in one call by passing epoch, slot, block hash and chain weight to its
 * setters, and null arguments stay null.
 */
package com.prinovan.takamakachain.utils.chainInfo;

public class ChainInfoBeanHelper {
    
    public static ChainInfoBean initEmptyChainInfoBean(
            Integer epoch, Integer slot, String blockHash, Integer chainWeight){
        ChainInfoBean cib = new ChainInfoBean();
        cib.setEpoch(epoch);
        cib.setSlot(slot);
        cib.setBlockHash(blockHash);
        cib.setWeight(chainWeight);
        return cib;
    }
}
