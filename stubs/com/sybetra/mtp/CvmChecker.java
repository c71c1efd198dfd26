// Stand-in for the wallet SDK's missing internals: whether the cardholder verification a card uses is set up on the device.
package com.sybetra.mtp;

import android.content.Context;

final class CvmChecker {
    private CvmChecker() {
    }

    /** Device unlock needs a secure lock screen, fingerprint an enrolled strong biometric, the mobile PIN a set PIN. */
    static boolean isCdCvmAvailable(Context context, CardInfo card, CdCvmType type, LdePinState pinState) {
        if (type == null) {
            return false;
        }
        switch (type) {
            case NO_CDCVM:
                return true;
            case DEVICE_UNLOCK:
                return card.isDeviceUnlockSet();
            case FINGERPRINT_FRAGMENT:
                return card.isFingerprintSet();
            default:
                return pinState == LdePinState.PIN_SET;
        }
    }
}
