// Stand-in for the wallet SDK's missing internals: time checks.
package com.sybetra.mtp;

final class TimeUtils {
    private TimeUtils() {
    }

    static boolean isWithinSeconds(long timestampMillis, int seconds) {
        long age = System.currentTimeMillis() - timestampMillis;
        return timestampMillis > 0 && age >= 0 && age <= seconds * 1000L;
    }
}
