/*
 * Decides whether the saved CD CVM type currently permits a transaction, records that verdict
 * through setAllowed, and updates authentication state after each transaction outcome.
 * DEVICE_UNLOCK and FINGERPRINT_FRAGMENT both need a usable key, an unlocked device or
 * AuthenticationState.wasAuthenticatedWhenLocked(), and no transactions since authentication.
 * Other types are never allowed. onOutcome always clears the verdict, so each transaction needs a
 * fresh evaluate call.
 */
package com.sybetra.mtp;

import javax.crypto.Cipher;

class CdCvmHandler extends CvmHandlerBase {
    private static final String LOG_TAG = "t5";

    private final CdCvmType cdCvmType;
    private final Authorizer environment;

    public CdCvmHandler(Authorizer environment, CdCvmType cdCvmType) {
        this.environment = environment;
        this.cdCvmType = cdCvmType;
    }

    @Override
    public boolean evaluate(CvmModelProvider model) {
        // A missing type logs error 501 and denies without touching the stored verdict.
        if (cdCvmType == null) {
            SdkLogger.logWithErrorCode(LOG_TAG, 501, "Saved CD CVM type is null.");
            return false;
        }

        boolean isDeviceLocked = DeviceUtils.isDeviceLocked(environment.getContext());
        boolean isDeviceLockBlockingCdCvm = AuthenticationState.wasAuthenticatedWhenLocked();
        boolean isTransactionCountZero = AuthenticationState.hasNoTransactionsSinceAuth();

        boolean isAllowed = false;

        switch (cdCvmType) {
            case DEVICE_UNLOCK: {
                boolean cvmKeyValid =
                        KeystoreHelper.ensureKeyUsable("device_unlock_key", false);
                boolean cvmSessionInProgress = AuthenticationState.needsReauthentication();

                // Allowed only if the key is usable and
                // AuthenticationState.needsReauthentication() is false, on top of the shared lock
                // and transaction-count conditions.
                isAllowed = cvmKeyValid
                        && (!isDeviceLocked || isDeviceLockBlockingCdCvm)
                        && !cvmSessionInProgress
                        && isTransactionCountZero;
                break;
            }
            case FINGERPRINT_FRAGMENT: {
                boolean pinChangedKeyInvalid = KeystoreHelper.isDeviceUnlockKeyInvalid();
                boolean cvmSessionInProgress = AuthenticationState.isAuthRecent();

                // If a cached cipher exists, validate it and drop it; otherwise validate the keystore key.
                boolean biometricKeyWorking;
                if (environment.getCipher() != null) {
                    biometricKeyWorking = KeystoreHelper.probeCipher(environment.getCipher());
                    environment.setCipher((Cipher) null);
                } else {
                    biometricKeyWorking = KeystoreHelper.ensureKeyUsable("fingerprint_fragment_key", false);
                }

                boolean keyExpired = pinChangedKeyInvalid;

                // Here AuthenticationState.isAuthRecent() must be true and
                // KeystoreHelper.isDeviceUnlockKeyInvalid() must be false, on top of the shared
                // conditions.
                isAllowed = !keyExpired
                        && biometricKeyWorking
                        && (!isDeviceLocked || isDeviceLockBlockingCdCvm)
                        && cvmSessionInProgress
                        && isTransactionCountZero;
                break;
            }
            default: {
                break;
            }
        }

        setAllowed(isAllowed);
        return isAllowed;
    }

    @Override
    public void reset() {
        CvmSessionState.resetCvmSession();
        AuthenticationState.resetAuthState();
    }

    /**
     * DEVICE_UNLOCK reports the current time and FINGERPRINT_FRAGMENT the last authentication
     * time. A null or any other type gives -1.
     */
    @Override
    public long getTimestamp() {
        if (cdCvmType == null) {
            return -1;
        }
        switch (cdCvmType) {
            case DEVICE_UNLOCK:
                return System.currentTimeMillis();
            case FINGERPRINT_FRAGMENT:
                return AuthenticationState.getLastAuthTime();
            default:
                return -1;
        }
    }

    /**
     * The outcome must be non-null, since switching on a null enum throws NullPointerException.
     * Offline authentication and declines keep CVM state. Online authorization resets the CVM
     * session and clears the transaction count but keeps authentication. Wallet-action-required
     * and any other outcome reset both.
     */
    @Override
    public void onOutcome(MeaTransactionOutcome outcome) {
        switch (outcome) {
            case AUTHENTICATE_OFFLINE:
            case DECLINE_BY_CARD:
            case DECLINE_BY_TERMINAL:
                break;
            case WALLET_ACTION_REQUIRED:
                reset();
                break;
            case AUTHORIZE_ONLINE:
                CvmSessionState.resetCvmSession();
                AuthenticationState.clearTransactionCount();
                break;
            default:
                reset();
        }
        setAllowed(false);
    }

    @Override
    public CvmCallback getCvmCallback() {
        return null;
    }

    @Override
    public boolean isCdCvmEnabled() {
        return true;
    }

    @Override
    public boolean isCdCvmBlocked() {
        return false;
    }

}
