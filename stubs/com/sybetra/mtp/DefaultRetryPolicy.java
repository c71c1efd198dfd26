// Stand-in for the wallet SDK's missing internals: how often a failed remote-management command is retried.
package com.sybetra.mtp;

class DefaultRetryPolicy {
    static final int MAX_RETRIES = 3;

    boolean shouldRetry(int retriesMade) {
        return retriesMade < MAX_RETRIES;
    }
}
