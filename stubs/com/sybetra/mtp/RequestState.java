// Stand-in for the wallet SDK's missing internals: what a wallet server request carries: the session code and the request body.
package com.sybetra.mtp;

class RequestState {
    private final CryptoKey sessionCode;
    private final BaseRequest config;

    RequestState(CryptoKey sessionCode, BaseRequest config) {
        this.sessionCode = sessionCode;
        this.config = config;
    }

    CryptoKey getSessionCode() {
        return sessionCode;
    }

    BaseRequest getConfig() {
        return config;
    }
}
