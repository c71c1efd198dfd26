// Stand-in for the wallet SDK's missing internals: a key the native crypto core derived from a card key, the app identity and the fingerprint.
package com.sybetra.mtp;

class DerivedKey {
    private final byte[] value;

    DerivedKey(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
