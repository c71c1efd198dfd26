// Stand-in for the wallet SDK's missing internals: raw bytes handed to and from the native crypto core (a binding, MAC or digest value).
package com.sybetra.mtp;

class BaseSwipeableBinding {
    private final byte[] value;

    BaseSwipeableBinding(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
