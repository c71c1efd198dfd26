// Stand-in for the wallet SDK's missing internals: a request body for the wallet server, checked before it is sent.
package com.sybetra.mtp;

abstract class BaseRequest {
    private final transient String endpoint;

    BaseRequest(String endpoint) {
        this.endpoint = endpoint;
    }

    String getEndpoint() {
        return endpoint;
    }

    /** Null when the request may be sent, else the error. */
    public Object validateRequest() {
        return validate();
    }

    public MeaError validate() {
        return null;
    }

    /** Fills in what the request computes before it is sent; null when that worked. */
    public MeaError prepare() {
        return null;
    }
}
