// Stand-in for the wallet SDK's missing internals: a decrypted remote-management session, as the push decoder hands it on.
package com.sybetra.mtp;

class AppServices {
    private final SessionData sessionData;

    AppServices(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    SessionData getSessionData() {
        return sessionData;
    }
}
