// Stand-in for the wallet SDK's missing internals: the environment server commands run in: the server's base URL and the mobile keys.
package com.sybetra.mtp;

interface CommandScheduler {
    String getBaseUrl();

    MobileKeyset getMobileKeyset();

    /** A key set with its id and key material can be used. */
    boolean isKeySetValid(KeySet keySet);
}
