// Stand-in for the wallet SDK's missing internals: the key that the server wrapped a card's ICC private key under (ICC KEK).
package com.sybetra.mtp;

final class IccKeyHolder {
    private final byte[] key;

    IccKeyHolder(byte[] key) {
        this.key = key;
    }
}
