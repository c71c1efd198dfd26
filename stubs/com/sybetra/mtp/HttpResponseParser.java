// Stand-in for the wallet SDK's missing internals: reads the answer of a connection.
package com.sybetra.mtp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

interface HttpResponseParser {
    HttpResponse parse(HttpURLConnection connection) throws IOException;

    /** Status and whole body, from the error stream for 4xx/5xx answers. */
    HttpResponseParser DEFAULT = connection -> {
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        return new HttpResponse(status, body.toByteArray());
    };
}
