// Stand-in for the wallet SDK's missing internals: keeps the wallet server session the commands run in.
package com.sybetra.mtp;

class SessionManager {
    private String sessionUrl;
    private long validUntil;

    /** A session handed over by the server, valid for the given time. */
    synchronized void setSession(String url, long validForMillis) {
        sessionUrl = url;
        validUntil = System.currentTimeMillis() + validForMillis;
    }

    synchronized boolean hasValidSession() {
        return sessionUrl != null && System.currentTimeMillis() < validUntil;
    }

    /** Drops the session; the next retryable command asks for a new one first. */
    synchronized void invalidateSession(String url) {
        sessionUrl = null;
        validUntil = 0;
    }
}
