// Stand-in for the wallet SDK's missing internals: counts attempts up to a limit.
package com.sybetra.mtp;

class RetryCounter {
    private final int limit;
    private int count;

    RetryCounter(int limit) {
        this.limit = limit;
    }

    synchronized boolean tryAgain() {
        if (count >= limit) {
            return false;
        }
        count++;
        return true;
    }

    synchronized void reset() {
        count = 0;
    }
}
