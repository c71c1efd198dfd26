// Stand-in for the wallet SDK's missing internals: opens HTTPS requests to a server of the SDK, trusting the platform's CAs.
package com.sybetra.mtp;

class HttpConnectionFactory {
    private final ConnectionConfig connectionConfig;
    private final int connectionType;
    private final String baseUrl;

    HttpConnectionFactory(ConnectionConfig connectionConfig, int connectionType, String baseUrl) {
        this.connectionConfig = connectionConfig;
        this.connectionType = connectionType;
        this.baseUrl = baseUrl;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    SecureHttpRequest create(MeaHttpMethod method, String url, HttpResponseParser parser) throws java.security.GeneralSecurityException {
        javax.net.ssl.TrustManagerFactory factory =
                javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        factory.init((java.security.KeyStore) null);
        javax.net.ssl.X509TrustManager trustManager = null;
        for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof javax.net.ssl.X509TrustManager) {
                trustManager = (javax.net.ssl.X509TrustManager) manager;
            }
        }
        return new SecureHttpRequest(method, url, trustManager, parser);
    }
}
