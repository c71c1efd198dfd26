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

    /** A wallet whose store is not set up yet gets the keystore keys of its device verification. */
    Result initialize(boolean storeReady) {
        if (storeReady || !isDeviceCdCvmUsed()) {
            return new Result(null);
        }
        try {
            KeystoreHelper.createCvmKeys(cdCvmType);
            return new Result(null);
        } catch (java.security.GeneralSecurityException | java.io.IOException | java.security.ProviderException e) {
            return new Result(new ApiError(501, "Failed to create the CVM keys: " + e.getMessage()));
        }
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
