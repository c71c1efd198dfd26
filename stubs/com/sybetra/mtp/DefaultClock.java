// Stand-in for the wallet SDK's missing internals: the time the wallet's transaction checks use.
package com.sybetra.mtp;

class DefaultClock {
    long now() {
        return System.currentTimeMillis();
    }
}
