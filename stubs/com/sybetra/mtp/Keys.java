// Stand-in for the wallet SDK's missing internals: the three keys of a key set (transport, MAC, data encryption).
package com.sybetra.mtp;

class Keys {
    private CryptoKey transportKey;
    private CryptoKey macKey;
    private CryptoKey dataEncryptionKey;

    Keys(CryptoKey transportKey, CryptoKey macKey, CryptoKey dataEncryptionKey) {
        this.transportKey = transportKey;
        this.macKey = macKey;
        this.dataEncryptionKey = dataEncryptionKey;
    }

    CryptoKey getTransportKey() {
        return transportKey;
    }

    CryptoKey getMacKey() {
        return macKey;
    }

    CryptoKey getDataEncryptionKey() {
        return dataEncryptionKey;
    }

    void clear() {
        transportKey = null;
        macKey = null;
        dataEncryptionKey = null;
    }
}
