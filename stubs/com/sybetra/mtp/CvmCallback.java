// Stand-in for the wallet SDK's missing internals: the result a verification hands back to the payment.
package com.sybetra.mtp;

class CvmCallback {
    private final BaseSwipeableBinding payload;

    CvmCallback(BaseSwipeableBinding payload) {
        this.payload = payload;
    }

    BaseSwipeableBinding getPayload() {
        return payload;
    }
}
