package com.prinovan.takamakachain.api;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

/**
 * Reading the requests of the REST routes.
 */
public class RestHelper {

    /**
     * @return the text of the stream, read in FixedParameters.CHARSET; empty when it cannot be read
     * (logged)
     */
    public static String convertStreamToString(InputStream is) {
        // readAllBytes reads to the end of the stream and leaves it open; the caller closes it.
        try {
            return new String(is.readAllBytes(), FixedParameters.CHARSET);
        } catch (IOException ex) {
            // An unreadable body comes back empty, which postRequestParameters turns into an empty
            // map.
            Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.REST);
            return "";
        }
    }

    /**
     * @param postData a form body, application/x-www-form-urlencoded: k=v&amp;k2=v2
     * @return its parameters, URL-decoded, by name
     */
    public static Map<String, String> postRequestParameters(String postData) {
        ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<>();
        // An empty body splits into one empty pair and yields an empty map.
        for (String pair : postData.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty name ("=v") are dropped; "k=" gives k the empty
            // value. A repeated name keeps its last value.
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), FixedParameters.CHARSET), URLDecoder.decode(pair.substring(eq + 1), FixedParameters.CHARSET));
            }
        }
        return params;
    }
}
