// Stand-in for the wallet SDK's missing internals: sends remote-management (CMS-D) requests over HTTPS to the first of its endpoints.
package com.sybetra.mtp;

import java.io.IOException;
import java.util.List;

class CmsdConnector implements HttpClient {
    private final List<String> endpoints;
    private final HttpConnectionFactory connectionFactory;
    private final JsonConverter converter;

    CmsdConnector(List<String> endpoints, HttpConnectionFactory connectionFactory, JsonConverter converter) {
        this.endpoints = endpoints;
        this.connectionFactory = connectionFactory;
        this.converter = converter;
    }

    /** A path ("/...") is sent to the first endpoint. A 4xx/5xx answer is a ServiceException with the server's body. */
    @Override
    public byte[] send(String url, MeaHttpMethod method, byte[] body) throws NetworkException, ServiceException, IOException {
        String target = url.startsWith("/") ? endpoints.get(0) + url : url;
        HttpResponse response;
        try {
            response = connectionFactory.create(method, target, HttpResponseParser.DEFAULT)
                    .setBody(body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8))
                    .execute();
        } catch (java.security.GeneralSecurityException e) {
            throw new NetworkException("TLS setup failed: " + e.getMessage());
        }
        if (response.getStatusCode() >= 400) {
            throw new ServiceException("CMS-D answered " + response.getStatusCode() + ": " + response.getBody(),
                    CmsDErrorCode.REMOTE_DATA_ERROR);
        }
        return response.getBodyBytes();
    }
}
