/*
 * Immutable holder for the HTTP status code returned by the ping request.
 */
package com.microblink.secured;

class PingResponse {
    private final int responseCode;

    public PingResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
