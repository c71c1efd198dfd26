/*
 * Runs one HTTPS request configured through chained setters. TLS trust comes from a single
 * supplied X509TrustManager, and hostname checks use an allowed-host list. execute() rejects
 * non-HTTPS URLs, opens and configures the connection, writes any body, connects and hands the
 * connection to the HttpResponseParser. It disconnects in a finally block, even on failure. Custom
 * headers are removed from the supplied map as they are applied, so the map must allow removal and
 * a second execute sends none of them.
 */
package com.sybetra.mtp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class SecureHttpRequest {
    private final MeaHttpMethod method;
    private final String url;
    private final X509TrustManager trustManager;
    private Map<String, String> headers;
    private List<String> allowedHosts;
    private String body;

    private static final String[] enabledProtocols = TlsConfig.PROTOCOLS;
    /**
     * Applied to both the connect and read timeouts; 40000 ms unless setTimeoutMillis changes it
     * before execute.
     */
    private int timeoutMillis = 40000;
    private HttpResponseParser responseParser;

    public SecureHttpRequest(MeaHttpMethod method,
                             String url,
                             X509TrustManager trustManager,
                             HttpResponseParser responseParser) {
        this.method = method;
        this.url = url;
        this.trustManager = trustManager;
        this.responseParser = responseParser;
    }

    private String logRequest(URL url, String method, String body,
                              Map<String, List<String>> responseHeaders, int responseCode, String
                                      responseBody, Map<String, List<String>> headers) {
        return "";
    }

    private URL buildUrl() throws MalformedURLException {
        return new URL(url);
    }

    /**
     * Builds a TLS context whose only trust manager is the one given to the constructor, with
     * default key managers and the default source of randomness.
     */
    private SSLContext createSslContext() throws NoSuchAlgorithmException,
            KeyManagementException {
        TrustManager[] managers = new TrustManager[]{
                trustManager
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, managers, null);
        return context;
    }

    /**
     * Static accessor used by the anonymous hostname verifier. It reads the list at handshake
     * time, so the hosts set last before execute are the ones that apply.
     */
    public static List getAllowedHosts(SecureHttpRequest request) {
        return request.allowedHosts;
    }

    public SecureHttpRequest setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public SecureHttpRequest setAllowedHosts(List<String> allowedHosts) {
        this.allowedHosts = allowedHosts;
        return this;
    }

    public SecureHttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public SecureHttpRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpResponse execute() throws KeyManagementException, NoSuchAlgorithmException,
            IOException {
        HttpsURLConnection connection = null;
        HttpResponse response;
        try {
            URL url = buildUrl();

            // Checked before any connection is opened, so an http URL fails with IOException and
            // no network traffic.
            if (!url.getProtocol().equalsIgnoreCase("https")) {
                throw new IOException("Unsecured connection not allowed.");
            }

            connection = openConnection(url);

            // The body is written as platform-default-charset bytes before connect();
            // configureConnection enables output only for POST.
            if (body != null) {
                connection.getOutputStream().write(body.getBytes());
            }

            connection.connect();

            // The parser reads the response while the connection is still open.
            response = responseParser.parse(connection);

            logRequest(url, connection.getRequestMethod(), body, null,
                    response.getStatusCode(),
                    new String(response.getBodyBytes(), StandardCharsets.UTF_8.name()),
                    connection.getHeaderFields());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    private HttpsURLConnection openConnection(URL url) throws KeyManagementException,
            NoSuchAlgorithmException, IOException {
        SSLContext sslContext = createSslContext();

        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

        // When TlsConfig.PROTOCOLS is null or empty, the platform socket factory is used as is;
        // otherwise it is wrapped in TlsSocketFactory with those protocols.
        if (enabledProtocols == null || enabledProtocols.length == 0) {
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } else {
            Arrays.toString(enabledProtocols);
            connection.setSSLSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory(),
                    enabledProtocols));
        }
        // The hostname argument is not used; the verdict comes from HostnameVerifierHelper applied
        // to the SSL session and the allowed hosts.
        connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HostnameVerifierHelper.verify(session,
                        SecureHttpRequest.getAllowedHosts(SecureHttpRequest.this));
            }
        });

        configureConnection(connection);
        return connection;
    }

    /**
     * A null method throws IllegalArgumentException before anything is set. POST gets output
     * enabled and a JSON content type; every other method gets a fixed list of plain-text, binary
     * and certificate types.
     */
    private void configureConnection(HttpURLConnection connection) throws ProtocolException {
        if (method == null) {
            throw new IllegalArgumentException("Request method is null.");
        }

        connection.setDoInput(true);
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);

        connection.setRequestMethod(method.name());

        if (method == MeaHttpMethod.POST) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
        } else {
            connection.setRequestProperty("Content-Type", "text/plain, application/octet-stream, application/pkix-cert");
        }

        Map<String, String> headers = this.headers;
        if (headers != null) {
            // Headers are consumed as they are applied to the connection.
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> header = iterator.next();
                connection.setRequestProperty(String.valueOf(header.getKey()),
                        String.valueOf(header.getValue()));
                iterator.remove();
            }
        }
    }
}
