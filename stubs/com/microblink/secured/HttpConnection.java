// Stand-in for Microblink's small HTTP client: a form POST of parameters, and the status code.
package com.microblink.secured;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class HttpConnection {
    private final HttpURLConnection connection;

    HttpConnection(URL url, String method) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
    }

    void setTimeout(int millis) {
        connection.setConnectTimeout(millis);
        connection.setReadTimeout(millis);
    }

    void writeParams(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    static class ConnectionException extends IOException {
        ConnectionException(Exception cause) {
            super(cause);
        }
    }
}
