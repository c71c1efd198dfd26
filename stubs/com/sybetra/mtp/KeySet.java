// Stand-in for the wallet SDK's missing internals: the mobile key set: its id and keys.
package com.sybetra.mtp;

class KeySet {
    private final String keysetId;
    private final Keys keys;
    private KeyMaterial material;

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

    /** The session transport keys, the OGK and the payload key of this key set, or null. */
    KeyMaterial getMaterial() {
        return material;
    }
}
