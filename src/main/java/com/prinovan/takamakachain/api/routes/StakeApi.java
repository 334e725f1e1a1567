/*
 * Returns stake information for one address. The request body is parsed as form parameters and the
 * "address" value is passed to StakeStateUtil.getStakes. The JSON string it returns becomes the
 * response, and any exception or blank result is replaced by a fixed JSON error object.
 */
package com.prinovan.takamakachain.api.routes;

import com.prinovan.takamakachain.api.RestHelper;
import com.prinovan.takamakachain.api.Route;
import com.prinovan.takamakachain.api.data.StakeStateUtil;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.sun.net.httpserver.HttpExchange;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

public class StakeApi extends Route {

    public StakeApi(String url, String... methods) {
        super.setUrl(url);
        super.setAllowed_methods(methods);
    }

    @Override
    public String code(HttpExchange he) {
        String responseBody = "{\"error\":\"RestServer error\"}";

        String postData = RestHelper.convertStreamToString(he.getRequestBody());
        Map<String, String> requestParameters = RestHelper.postRequestParameters(postData);
        F.b("POST: " + postData);

        // Stays empty when the request has no "address" key, in which case getStakes is called
        // with "".
        String address = "";
        for (Iterator<Map.Entry<String, String>> i = requestParameters.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, String> pair = i.next();
            String key = pair.getKey();
            String value = pair.getValue();
            F.b("key: " + key + " value: " + value);
            if (key.equals("address")) {
                address = value;
            }
        }

        try {
            responseBody = StakeStateUtil.getStakes(address);
        } catch (Exception ex) {
            Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.REST);
        }

        // Handles a null or blank return from getStakes that did not throw.
        if (TkmTextUtils.isNullOrBlank(responseBody)) {
            responseBody = "{\"error\":\"RestServer error\"}";
        }
        return responseBody;
    }

}
