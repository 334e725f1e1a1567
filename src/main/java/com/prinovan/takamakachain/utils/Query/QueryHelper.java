/*
 * Builds QueryBean requests and reads their answers. initLoadBlockQuery and
 * createChainInfoBeanRequest set the query type, and for block loading also the key. getTypeClass
 * maps a type to the class its result is expected to have, and decodeQueryResponse pulls a
 * ChainInfoBean back out of an answered chain-info query. The methods are static and share no
 * state.
 */
package com.prinovan.takamakachain.utils.Query;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.chainInfo.ChainInfoBean;

import java.nio.file.Path;
import java.util.HashMap;

public class QueryHelper {

    public static <T extends QueryHelper> T getQueryResult(QueryBean query) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns null for any type not listed, including LOAD_BLOCK, and a null qType throws
     * NullPointerException because switching on a null enum does.
     */
    public static Class getTypeClass(KeyContexts.QueryType qType) {
        Class result = null;
        switch (qType) {
            case BLOCK_SEARCH:
                result = Path.class;
                break;
            case GET_BALANCE:
            case STAKE_BETS:
                // The class of an empty HashMap instance is HashMap.class itself, and a raw Class
                // carries no key or value types.
                result = new HashMap<>().getClass();
                break;
            case GET_CHAIN_INFO:
                result = ChainInfoBean.class;
                break;
            default:

        }
        return result;
    }
    
    
    public static QueryBean initLoadBlockQuery(String block) {
        QueryBean qb = new QueryBean();
        qb.setQueryType(KeyContexts.QueryType.LOAD_BLOCK);
        qb.setQueryPK(block);
        
        return qb;
    }

    
    
    /**
     * The key stays null, so only the type identifies this request.
     */
    public static QueryBean createChainInfoBeanRequest () {
       QueryBean qb = new QueryBean();
       qb.setQueryType(KeyContexts.QueryType.GET_CHAIN_INFO);
       return qb;
    }

    public static ChainInfoBean decodeQueryResponse (QueryBean qb) {

        if (qb != null) {
            // A bean with no query type throws NullPointerException here. Any type other than
            // GET_CHAIN_INFO, or a result that is not a ChainInfoBean (a null result included),
            // falls through to null.
            if (qb.getQueryType().equals(KeyContexts.QueryType.GET_CHAIN_INFO)) {
                if (qb.getResult() instanceof ChainInfoBean) {
                    return (ChainInfoBean) qb.getResult();
                }
            }
        }
        return null;

    }
    private static Boolean validateQueryBean(QueryBean q) {
        {
            Boolean result = false;
            if (q != null) {
                // validate mandatory parameter fields
                if (q.getQueryType() != null) {
                    switch (q.getQueryType()) {
                        case GET_BALANCE:
                        case STAKE_BETS:
                            if (q.getQueryPK() != null) {
                                result = true;
                            }
                            break;
                        default:
                        // unknown query type

                    }
                }
            }
            return result;
        }
    }
}
