/*
 * Holds one query as a type, a key string and a slot for its result, which callers fill in.
 * QueryHelper builds these beans and reads the result back, and equality and hash cover all three
 * fields.
 */
package com.prinovan.takamakachain.utils.Query;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.util.Objects;

public class QueryBean {

    private KeyContexts.QueryType queryType;
    /**
     * This field is read and written only through getQueryPK and setQueryPK.
     */
    private String queryString;
    private Object result;
    
    public Object getResult() {
        return result;
    }
    
    public void setResult(Object result) {
        this.result = result;
    }

    public KeyContexts.QueryType getQueryType() {
        return queryType;
    }

    public void setQueryType(KeyContexts.QueryType queryType) {
        this.queryType = queryType;
    }

    public String getQueryPK() {
        return queryString;
    }

    public void setQueryPK(String queryString) {
        this.queryString = queryString;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 29 * hash + Objects.hashCode(this.queryString);
        hash = 29 * hash + Objects.hashCode(this.queryType);
        // Because the result is hashed, a bean should receive its result before it goes into any
        // hash-based collection, since setting it afterwards changes the hash.
        hash = 29 * hash + Objects.hashCode(this.result);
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
        final QueryBean other = (QueryBean) obj;
        if (!Objects.equals(this.queryString, other.queryString)) {
            return false;
        }
        // Enum constants are singletons, so an identity check is enough and also handles null on
        // either side.
        if (this.queryType != other.queryType) {
            return false;
        }
        if (!Objects.equals(this.result, other.result)) {
            return false;
        }
        return true;
    }


}
