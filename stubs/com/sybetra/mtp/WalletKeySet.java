// Stand-in for the wallet SDK's missing internals: the wallet key set: its id and session keys.
package com.sybetra.mtp;

class WalletKeySet {
    private final String keysetId;
    private final Keys sessionKeys;

    WalletKeySet(String keysetId, Keys sessionKeys) {
        this.keysetId = keysetId;
        this.sessionKeys = sessionKeys;
    }

    String getKeysetId() {
        return keysetId;
    }

    Keys getSessionKeys() {
        return sessionKeys;
    }
}
