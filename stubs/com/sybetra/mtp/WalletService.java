// Stand-in for the wallet SDK's missing internals: the wallet's transaction service: started once, it holds the payment session and the card store.
package com.sybetra.mtp;

interface WalletService {
    void start();

    CvmPolicy getPaymentSession();

    Authorizer getCardStore();
}
