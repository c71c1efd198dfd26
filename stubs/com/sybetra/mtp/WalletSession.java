// Stand-in for the wallet SDK's missing internals: the device key bundle the crypto core hands out as JSON (the device key and its public encryption and signing keys).
package com.sybetra.mtp;

class WalletSession {
    private CryptoKey key;
    private CryptoKey publicEncryptionKey;
    private CryptoKey publicSigningKey;

    CryptoKey getKey() {
        return key;
    }

    CryptoKey getPublicEncryptionKey() {
        return publicEncryptionKey;
    }

    CryptoKey getPublicSigningKey() {
        return publicSigningKey;
    }

    /** Wipes the keys held. */
    void clear() {
        for (CryptoKey k : new CryptoKey[] {key, publicEncryptionKey, publicSigningKey}) {
            if (k != null) {
                k.clear();
            }
        }
    }
}
