// Stand-in for the wallet SDK's missing internals: a wallet operation failed.
package com.sybetra.mtp;

class WalletException extends Exception {
    WalletException(String message) {
        super(message);
    }
}
