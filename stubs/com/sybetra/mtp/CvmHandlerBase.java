// Stand-in for the wallet SDK's missing internals: a cardholder verification method, deciding whether a payment may go on.
package com.sybetra.mtp;

abstract class CvmHandlerBase {
    private boolean allowed;

    abstract boolean evaluate(CvmModelProvider model);

    abstract void reset();

    abstract long getTimestamp();

    abstract void onOutcome(MeaTransactionOutcome outcome);

    abstract CvmCallback getCvmCallback();

    abstract boolean isCdCvmEnabled();

    abstract boolean isCdCvmBlocked();

    boolean isAllowed() {
        return allowed;
    }

    void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    /** An aborted payment withdraws the permission a verification gave. */
    void recordAbort() {
        setAllowed(false);
    }
}
