// Stand-in for the wallet SDK's missing internals: a key handed to the code computations.
package com.sybetra.mtp;

class CryptoInput {
    private final CryptoKey key;

    CryptoInput(CryptoKey key) {
        this.key = key;
    }

    CryptoKey getKey() {
        return key;
    }
}
