// Stand-in for the wallet SDK's missing internals: the mobile key sets the local data store keeps.
package com.sybetra.mtp;

class MobileKeyset {
    private WalletKeySet walletKeySet;
    private WalletSession walletSession;
    private KeySet keySet;

    /** The mobile key set, or null before registration. */
    KeySet getKeySet() {
        return keySet;
    }

    /** The device key bundle stored at registration, or null. */
    WalletSession getWalletSession() {
        return walletSession;
    }

    WalletKeySet getWalletKeySet() {
        return walletKeySet;
    }

    MobileKeyset(KeySet keySet, WalletKeySet walletKeySet, WalletSession walletSession) {
        this.keySet = keySet;
        this.walletKeySet = walletKeySet;
        this.walletSession = walletSession;
    }
}
