// Stand-in for the wallet SDK's missing internals: a card profile as the server sends it.
package com.sybetra.mtp;

class PaymentCardSource {
    private EmvApplication primaryApplication;
    private EmvApplication secondaryApplication;
    private CryptoKey ppseFci;
    private WalletData walletData;

    EmvApplication getPrimaryApplication() {
        return primaryApplication;
    }

    EmvApplication getSecondaryApplication() {
        return secondaryApplication;
    }

    CryptoKey getPpseFci() {
        return ppseFci;
    }

    WalletData getWalletData() {
        return walletData;
    }
}
