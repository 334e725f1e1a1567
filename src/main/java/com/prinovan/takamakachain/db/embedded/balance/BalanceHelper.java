/*
 * Converts BalanceBean values to JSON and back through a single Gson, held by a lazily created
 * synchronized singleton whose two conversion methods are also synchronized.
 */
package com.prinovan.takamakachain.db.embedded.balance;

import com.google.gson.Gson;

public class BalanceHelper {
    private static BalanceHelper instance;
    private static Gson gson;

    private BalanceHelper() {
        gson = new Gson();
    }

    public static synchronized BalanceHelper getInstance() {
        if (instance == null) {
            instance = new BalanceHelper();
        }
        return instance;
    }

    public synchronized String encodeBalanceBeanToGson(BalanceBean bb) {
        return gson.toJson(bb, BalanceBean.class);
    }

    public synchronized BalanceBean decodeBalanceBean(String bb) {
        return gson.fromJson(bb, BalanceBean.class);
    }

}
