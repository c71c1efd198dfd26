// Stand-in for the wallet SDK's missing internals: the wallet's cardholder verification setup: the CD CVM type, the cards' verification model and the device's lock and biometrics.
package com.sybetra.mtp;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.biometric.BiometricManager;

class CardInfo {
    private final Context context;
    private final CdCvmType cdCvmType;
    private final CardCvmModel cardCvmModel;

    CardInfo(Context context, CdCvmType cdCvmType, CardCvmModel cardCvmModel) {
        this.context = context;
        this.cdCvmType = cdCvmType;
        this.cardCvmModel = cardCvmModel;
    }

    Context getContext() {
        return context;
    }

    CdCvmType getCdCvmType() {
        return cdCvmType;
    }

    CardCvmModel getCardCvmModel() {
        return cardCvmModel;
    }

    /** Verification is done by the device (its unlock or a fingerprint), not by a wallet PIN. */
    boolean isDeviceCdCvmUsed() {
        return cdCvmType == CdCvmType.DEVICE_UNLOCK || cdCvmType == CdCvmType.FINGERPRINT_FRAGMENT;
    }

    boolean isDeviceUnlockSet() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    boolean isFingerprintSet() {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Any consumer-device verification is in use. */
    boolean isCdCvmSupported() {
        return cdCvmType != null && cdCvmType != CdCvmType.NO_CDCVM;
    }

    boolean isDeviceUnlockCvm() {
        return cdCvmType == CdCvmType.DEVICE_UNLOCK;
    }

    boolean isBiometricCvm() {
        return cdCvmType == CdCvmType.FINGERPRINT_FRAGMENT;
    }

    /**
     * Checks that the device offers the verification in use: a secure lock screen for the device unlock,
     * an enrolled strong biometric for the fingerprint. A store not yet set up (not ready) has nothing to check.
     */
    Result initialize(boolean storeReady) {
        if (storeReady && isDeviceUnlockCvm() && !isDeviceUnlockSet()) {
            return new Result(new ApiError(902, "Secure device unlock is disabled"));
        }
        if (storeReady && isBiometricCvm() && !isFingerprintSet()) {
            return new Result(new ApiError(903, "No fingerprint is enrolled"));
        }
        return new Result(null);
    }

    /** The outcome of initialize: success, or the error. */
    static final class Result {
        private final MeaError error;

        Result(MeaError error) {
            this.error = error;
        }

        boolean isSuccess() {
            return error == null;
        }

        MeaError getError() {
            return error;
        }
    }
}
