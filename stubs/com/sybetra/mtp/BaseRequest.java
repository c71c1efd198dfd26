// Stand-in for the wallet SDK's missing internals: a request body for the wallet server, checked before it is sent.
package com.sybetra.mtp;

abstract class BaseRequest {
    private final transient String endpoint;
    private transient RequestCipher cipher;

    BaseRequest(String endpoint) {
        this.endpoint = endpoint;
    }

    String getEndpoint() {
        return endpoint;
    }

    /** The body is sent encrypted with the given cipher. */
    BaseRequest withCipher(RequestCipher cipher) {
        this.cipher = cipher;
        return this;
    }

    boolean isEncrypted() {
        return cipher != null;
    }

    RequestCipher getEncryptor() {
        return cipher;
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
