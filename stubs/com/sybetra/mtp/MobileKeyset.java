// Stand-in for the wallet SDK's missing internals: the mobile key sets the local data store keeps.
package com.sybetra.mtp;

class MobileKeyset {
    private WalletKeySet walletKeySet;

    WalletKeySet getWalletKeySet() {
        return walletKeySet;
    }
}
