/*
 * Checks a hex-encoded transaction without submitting it. The "tx" parameter is decoded to UTF-8
 * text and passed to TkmWallet.verifyTransactionIntegrity. For a valid transaction,
 * TransactionFeeCalculator.getFeeBean computes its fee. On success the response is that fee bean
 * serialized as JSON; otherwise it is {"TxIsVerified":"false"}. Nothing here adds the transaction
 * to a pool.
 */
package com.prinovan.takamakachain.api.routes;

import com.prinovan.takamakachain.api.RestHelper;
import com.prinovan.takamakachain.api.Route;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.transactions.fee.FeeBean;
import com.prinovan.takamakachain.transactions.fee.TransactionFeeCalculator;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;
import com.sun.net.httpserver.HttpExchange;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.bouncycastle.util.encoders.Hex;

public class VerifyTransaction extends Route {

    public VerifyTransaction(String url, String... methods) {
        super.setUrl(url);
        super.setAllowed_methods(methods);
    }

    @Override
    public String code(HttpExchange he) {
        String postData = RestHelper.convertStreamToString(he.getRequestBody());
        Map<String, String> requestParameters = RestHelper.postRequestParameters(postData);

        boolean ok;
        // Returned as is when the request carries no "tx" parameter.
        String responseBody = "{\"TxIsVerified\":\"false\"}";

        F.b("paramaters: " + requestParameters.entrySet().size());
        for (Iterator<Map.Entry<String, String>> i = requestParameters.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, String> pair = i.next();
            String key = pair.getKey();
            String value = pair.getValue();
            if (key.equals("tx")) {
                // ok becomes true only after a non-blank fee JSON has been set as the response, so
                // every earlier failure falls through to the false reply.
                ok = false;
                try {
                    F.b(value);
                    byte[] decode = Hex.decode(value);
                    String trx = new String(decode, "UTF-8");
                    F.b(trx);
                    // The whole TransactionBox is kept, rather than just its validity flag,
                    // because the fee calculator is given the box.
                    TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(trx);
                    if (tbox.isValid()) {
                        FeeBean feeBean = TransactionFeeCalculator.getFeeBean(tbox);
                        if (feeBean != null) { //NULL means something wrong happened
                            // A blank serialization is treated like a null bean, and ok stays
                            // false.
                            String jFeeBean = TkmTextUtils.toJson(feeBean);
                            if (!TkmTextUtils.isNullOrBlank(jFeeBean)) {
                                responseBody = jFeeBean;
                                ok = true;
                            }
                        }
                    }
                    //NB if Tx verifies but fails the feecalculator, the result would be responseBody = {TxIsVerified:false}

                } catch (Exception ex) {
                    // Exceptions from hex decoding, verification, fee calculation or serialization
                    // all end here with ok false.
                    Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.NODE);
                }
                Log.log(Level.INFO, "Tx is " + (ok ? "valid" : "invalid"), FixedParameters.LogType.REST);
                // Overwrites the response only on failure. On success, responseBody already holds
                // the fee JSON and is left alone.
                if (!ok) {
                    responseBody = "{\"TxIsVerified\":\"" + ok + "\"}";
                }
            }
        }
        return responseBody;
    }

}
