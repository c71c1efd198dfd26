// Stand-in for the document-reader SDK's HTTP helper (its core is not served): plain HttpURLConnection
// requests whose answer goes back to the core as status, body and headers.
package network;

import com.ralnevio.common.http.RequestResponseData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpClient {
    private HttpClient() {
    }

    public static RequestResponseData post(String url, byte[] body, Map<String, String> headers) {
        return send("POST", url, body, headers);
    }

    public static RequestResponseData get(String url, Map<String, String> headers) {
        return send("GET", url, null, headers);
    }

    private static RequestResponseData send(String method, String url, byte[] body, Map<String, String> headers) {
        RequestResponseData data = new RequestResponseData();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            data.command = status < 400 ? 0 : 1;
            data.buffer = buffer.toByteArray();
            data.json = ("{\"status\":" + status + "}").getBytes();
        } catch (Exception e) {
            data.command = 1;
        }
        return data;
    }
}
