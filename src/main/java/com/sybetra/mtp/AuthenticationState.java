/*
 * Keeps the last authentication time and a count of transactions since authentication in
 * PreferenceStore, with -1 meaning that no authentication time is recorded. isAuthRecent and
 * needsReauthentication both pass a timestamp and 60 seconds to TimeUtils.isWithinSeconds, and
 * resetAuthState clears the time and zeroes the count.
 */
package com.sybetra.mtp;

class AuthenticationState {

    public static void setLastAuthTime(long timeInMillis) {
        PreferenceStore.getInstance().putLong("LAST_AUTH_TIME", timeInMillis);
    }

    public static void clearLastAuthTime() {
        // -1 is also the default that getLastAuthTime returns for a missing key, so a cleared time
        // and a time never set read the same.
        setLastAuthTime(-1);
    }

    public static long getLastAuthTime() {
        return PreferenceStore.getInstance().getLong("LAST_AUTH_TIME", -1);
    }

    public static boolean isAuthRecent() {
        long lastAuthTime = getLastAuthTime();
        long currentTime  = System.currentTimeMillis();

        // This is false for the -1 sentinel before TimeUtils is consulted, so a cleared time never
        // counts as recent.
        return lastAuthTime > -1 && TimeUtils.isWithinSeconds(lastAuthTime, 60);
    }

    public static int getAuthValiditySeconds() {
        return  60;
    }

    public static boolean needsReauthentication() {
        long authTimestamp = CvmSessionState.getAuthTimestamp();
        boolean isAuthenticated = CvmSessionState.isAuthenticated();
        // This is true only while CvmSessionState still reports the session as authenticated and
        // its timestamp fails the 60-second check.
        return !TimeUtils.isWithinSeconds(authTimestamp, 60) && isAuthenticated;
    }

    public static void resetAuthState() {
        clearLastAuthTime();
        resetTransactionCount();
        noOp();
    }

    public static void noOp() { }

    public static boolean hasNoTransactionsSinceAuth() {
        int transactions = PreferenceStore.getInstance().getInt("TRANSACTIONS_SINCE_AUTH");

        // The bounds accept only 0: a count of 0 gives true, while 1 or -1 gives false.
        return (transactions > -1 && transactions < 1);
    }

    public static void resetTransactionCount() {
        PreferenceStore.getInstance().putInt("TRANSACTIONS_SINCE_AUTH", 0);
    }

    public static void clearTransactionCount() {
        // Unlike resetTransactionCount, which writes 0, this removes the key, and what getInt then
        // returns depends on PreferenceStore.
        PreferenceStore.getInstance().remove("TRANSACTIONS_SINCE_AUTH");
    }

    public static boolean wasAuthenticatedWhenLocked() {
        return PreferenceStore.getInstance().getBoolean("AUTHENTICATED_WHEN_DEVICE_WAS_LOCKED");
    }
}
