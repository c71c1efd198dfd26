// Stand-in for the wallet SDK's missing internals: an authentication code the native crypto core computed.
package com.sybetra.mtp;

class CodeResult {
    private final byte[] value;

    CodeResult(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
