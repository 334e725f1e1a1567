/*
 * Accepts a transaction submitted as hex. Each "tx" parameter is hex-decoded to UTF-8 text and
 * checked with TkmWallet.verifyTransactionIntegrity. When valid, it is handed to
 * RestContexts.notifyChain.addTransactionToPool. The reply is a JSON object whose TxIsVerified
 * field holds "true" or "false" as a string.
 */
package com.prinovan.takamakachain.api.routes;

import com.prinovan.takamakachain.api.RestContexts;
import com.prinovan.takamakachain.api.RestHelper;
import com.prinovan.takamakachain.api.Route;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.sun.net.httpserver.HttpExchange;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.bouncycastle.util.encoders.Hex;

public class TransactionApi extends Route {

    public TransactionApi(String url, String... methods) {
        super.setUrl(url);
        super.setAllowed_methods(methods);
    }

    @Override
    public String code(HttpExchange he) {
        String postData = RestHelper.convertStreamToString(he.getRequestBody());
        Map<String, String> requestParameters = RestHelper.postRequestParameters(postData);

        boolean ok;
        // Returned unchanged when no "tx" parameter is present.
        String responseBody = "{\"TxIsVerified\":\"false\"}";

        F.b("paramaters: " + requestParameters.entrySet().size());
        for (Iterator<Map.Entry<String, String>> i = requestParameters.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, String> pair = i.next();
            String key = pair.getKey();
            String value = pair.getValue();
            if (key.equals("tx")) {
                // Reset before the try, so a decoding or verification exception leaves the result
                // false.
                ok = false;
                try {
                    F.b(value);
                    // Malformed hex makes Hex.decode throw, which lands in the catch below with ok
                    // still false.
                    byte[] decode = Hex.decode(value);
                    String trx = new String(decode, "UTF-8");
                    F.b(trx);
                    ok = TkmWallet.verifyTransactionIntegrity(trx).isValid();
                    if (ok) {
                        // Only transactions that passed the integrity check reach the pool.
                        RestContexts.notifyChain.addTransactionToPool(trx);
                    }
                } catch (Exception ex) {
                    // Logged under the NODE log type, while the validity line below goes to the
                    // REST log.
                    Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.NODE);
                }
                Log.log(Level.INFO, "Tx is " + (ok ? "valid" : "invalid"), FixedParameters.LogType.REST);
                // Built from the boolean, e.g. {"TxIsVerified":"true"}. The value is quoted, so
                // clients receive a string rather than a JSON boolean.
                responseBody = "{\"TxIsVerified\":\"" + ok + "\"}";
            }
        }
        return responseBody;
    }

}
