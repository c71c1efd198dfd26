// Stand-in for the wallet SDK's missing internals: the card settings payments are made with: whether a payment may run on a locked device.
package com.sybetra.mtp;

class SigningOptions {
    private final boolean paymentsWhenLocked;

    SigningOptions(boolean paymentsWhenLocked) {
        this.paymentsWhenLocked = paymentsWhenLocked;
    }

    boolean isPaymentsWhenLocked() {
        return paymentsWhenLocked;
    }
}
