// Stand-in for the wallet SDK's missing internals: whether and when the cardholder was last verified.
package com.sybetra.mtp;

final class CvmSessionState {
    private static long authTimestamp = -1;
    private static boolean authenticated;

    private CvmSessionState() {
    }

    /** The user unlocked the device: that counts as a verification now. */
    static void onUserPresent() {
        authTimestamp = System.currentTimeMillis();
        authenticated = true;
    }

    static void resetCvmSession() {
        authTimestamp = -1;
        authenticated = false;
    }

    static long getAuthTimestamp() {
        return authTimestamp;
    }

    static boolean isAuthenticated() {
        return authenticated;
    }
}
