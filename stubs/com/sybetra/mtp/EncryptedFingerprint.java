// Stand-in for the wallet SDK's missing internals: the device fingerprint as the native crypto core encrypted it.
package com.sybetra.mtp;

class EncryptedFingerprint {
    private final byte[] value;

    EncryptedFingerprint(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
