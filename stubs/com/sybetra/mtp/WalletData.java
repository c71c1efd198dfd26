// Stand-in for the wallet SDK's missing internals: the wallet's part of a card profile.
package com.sybetra.mtp;

class WalletData {
    private CardholderValidator[] cardholderValidators;

    CardholderValidator[] getCardholderValidators() {
        return cardholderValidators;
    }
}
