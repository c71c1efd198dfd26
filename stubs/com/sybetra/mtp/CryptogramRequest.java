// Stand-in for the wallet SDK's missing internals: the input bytes of a cryptogram computation.
package com.sybetra.mtp;

class CryptogramRequest {
    private final byte[] value;

    CryptogramRequest(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
