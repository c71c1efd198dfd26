// Stand-in for the wallet SDK's missing internals: an HTTP answer.
package com.sybetra.mtp;

class HttpResponse {
    private final int statusCode;
    private final byte[] bodyBytes;

    HttpResponse(int statusCode, byte[] bodyBytes) {
        this.statusCode = statusCode;
        this.bodyBytes = bodyBytes;
    }

    int getStatusCode() {
        return statusCode;
    }

    byte[] getBodyBytes() {
        return bodyBytes;
    }

    String getBody() {
        return new String(bodyBytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
