/*
 * Reads the whole request body and parses it as form parameters. It takes the "data" parameter as
 * a search query and returns the JSON text that ReplicaUtils.searchTransactions produces for it,
 * with a limit of 50. A failed search or a blank result is replaced by a fixed JSON error object.
 */
package com.prinovan.takamakachain.api.routes;

import com.prinovan.takamaka.replica.ReplicaUtils;
import com.prinovan.takamakachain.api.RestHelper;
import com.prinovan.takamakachain.api.Route;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SearchTransactionsESApi extends Route {
    
    public SearchTransactionsESApi(String url, String... methods){
        super.setUrl(url);
        super.setAllowed_methods(methods);
    }
    
    @Override
    public String code(HttpExchange he) {
        String data;
        String postData = RestHelper.convertStreamToString(he.getRequestBody());
        // Keys other than "data" are only logged. If "data" is absent, the search runs with an
        // empty string.
        Map<String, String> requestParameters = RestHelper.postRequestParameters(postData);
        // This default survives when searchTransactions throws IOException, because the assignment
        // inside the try is then skipped.
        String responseBody = "{\"error\":\"RestServer error\"}";
        
        F.b("POST: " + postData);
        data = "";
        for (Iterator<Map.Entry<String, String>> i = requestParameters.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry<String, String> pair = i.next();
            String key = pair.getKey();
            String value = pair.getValue();
            F.b("key: " + key + " value: " + value);
            if (key.equals("data")) {
                data = value;
            }
        }
        
        // The limit is fixed here, so a request cannot change it.
        int limit = 50;
        
        try {
            responseBody=ReplicaUtils.searchTransactions(data,limit);
        } catch (IOException ex) {
            Logger.getLogger(SearchTransactionsESApi.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Also covers a null or blank result from a search that did not throw, so the client
        // always receives a JSON body.
        if (TkmTextUtils.isNullOrBlank(responseBody)) {
            responseBody = "{\"error\":\"RestServer error\"}";
        }
        
        return responseBody;
    }
    
}
