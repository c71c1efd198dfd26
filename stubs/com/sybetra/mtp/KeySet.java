// Stand-in for the wallet SDK's missing internals: the mobile key set: its id and keys.
package com.sybetra.mtp;

class KeySet {
    private final String keysetId;
    private final Keys keys;

    KeySet(String keysetId, Keys keys) {
        this.keysetId = keysetId;
        this.keys = keys;
    }

    String getKeysetId() {
        return keysetId;
    }

    Keys getKeys() {
        return keys;
    }
}
