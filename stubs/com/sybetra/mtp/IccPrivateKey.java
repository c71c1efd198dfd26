// Stand-in for the wallet SDK's missing internals: the card's ICC private key (its CRT components).
package com.sybetra.mtp;

class IccPrivateKey {
    private byte[] crtComponents;

    byte[] getCrtComponents() {
        return crtComponents;
    }
}
