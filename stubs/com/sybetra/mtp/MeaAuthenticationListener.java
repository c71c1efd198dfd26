// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): cardholder authentication requests.
package com.sybetra.mtp;

public interface MeaAuthenticationListener extends MeaCoreListener {
    void onWalletPinRequired();

    void onFingerprintRequired();

    void onCardPinRequired(MeaCard card);

    void onDeviceUnlockRequired();
}
