package com.prinovan.takamakachain.utils;

import com.prinovan.takamakachain.globalContext.FixedParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * HTTP form posts.
 */
public class Post {

    /**
     * Sends the parameters to url as an application/x-www-form-urlencoded POST.
     *
     * @return the body of the answer
     * @throws IOException when the server cannot be reached or answers with an error status
     */
    public static String Post(String url, Map<String, String> params) throws IOException {
        // Keys and values are URL-encoded, so an & or = in a value cannot split the form. An empty
        // map gives an empty body.
        String form = params.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), FixedParameters.CHARSET) + "=" + URLEncoder.encode(e.getValue(), FixedParameters.CHARSET))
                .collect(Collectors.joining("&"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Required before getOutputStream, or no body can be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + FixedParameters.CHARSET.name());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(FixedParameters.CHARSET));
            }
            // getInputStream throws IOException for a status of 400 or more, so an error answer
            // reaches the caller as an exception, not as a body.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), FixedParameters.CHARSET);
            }
        } finally {
            // In finally, so the connection is released on errors too.
            connection.disconnect();
        }
    }
}
