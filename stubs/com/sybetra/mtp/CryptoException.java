// Stand-in for the wallet SDK's missing internals: a key-store encryption failed.
package com.sybetra.mtp;

class CryptoException extends Exception {
    CryptoException(String message) {
        super(message);
    }
}
