package com.prinovan.takamakachain.api;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A route of the node's REST server, registered at its url: a request with one of the allowed
 * methods is answered 200 with the JSON code() returns; any other method is answered 405.
 */
public abstract class Route implements HttpHandler {

    private String url;
    private String[] allowed_methods;

    /**
     * @return the JSON body of the answer to the request
     */
    public abstract String code(HttpExchange he);

    /**
     * Answers one request. The route must have been given its methods through setAllowed_methods
     * before the first request.
     */
    @Override
    public void handle(HttpExchange he) throws IOException {
        // Methods are matched case-sensitively, as the request sends them ("GET").
        if (!Arrays.asList(allowed_methods).contains(he.getRequestMethod())) {
            // A length of -1 sends the 405 with no body.
            he.sendResponseHeaders(405, -1);
            he.close();
            return;
        }
        // The whole body is built before the headers, because its byte length goes into the 200
        // header.
        byte[] body = code(he).getBytes(FixedParameters.CHARSET);
        he.getResponseHeaders().set("Content-Type", "application/json");
        he.sendResponseHeaders(200, body.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = he.getResponseBody()) {
            out.write(body);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAllowed_methods(String... allowed_methods) {
        this.allowed_methods = allowed_methods;
    }
}
