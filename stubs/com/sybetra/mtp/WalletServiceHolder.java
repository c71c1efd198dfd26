// Stand-in for the wallet SDK's missing internals: hands the wallet service to parts made before it.
package com.sybetra.mtp;

class WalletServiceHolder {
    private volatile WalletService walletService;

    WalletService getWalletService() {
        return walletService;
    }

    void setWalletService(WalletService walletService) {
        this.walletService = walletService;
    }
}
