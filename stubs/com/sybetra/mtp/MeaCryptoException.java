// Stand-in for the wallet SDK's missing internals: a failure of the crypto core.
package com.sybetra.mtp;

class MeaCryptoException extends Exception {
    MeaCryptoException(String message) {
        super(message);
    }
}
