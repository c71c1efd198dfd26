// Stand-in for the wallet SDK's missing internals: what cardholder verification runs with: the app context and the
// cipher a fingerprint prompt unlocked.
package com.sybetra.mtp;

import android.content.Context;

import javax.crypto.Cipher;

class Authorizer {
    private final Context context;
    private Cipher cipher;

    Authorizer(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    Cipher getCipher() {
        return cipher;
    }

    void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /** A transaction-scoped verification counts only if it was made in the last minute and no transaction has used it. */
    boolean isAuthenticationRequired(TransactionInfo transactionInfo) {
        return !(CvmSessionState.isAuthenticated() && AuthenticationState.isAuthRecent()
                && AuthenticationState.hasNoTransactionsSinceAuth());
    }

    private CvmHandlerBase outcomeReporter;

    /** The verification method told of payment outcomes, or null. */
    CvmHandlerBase getOutcomeReporter() {
        return outcomeReporter;
    }

    void setOutcomeReporter(CvmHandlerBase outcomeReporter) {
        this.outcomeReporter = outcomeReporter;
    }

    /** Counts a transaction made on the current verification (see AuthenticationState.hasNoTransactionsSinceAuth). */
    void recordTransaction(String cardId, TransactionInfo transactionInfo) {
        int count = PreferenceStore.getInstance().getInt("TRANSACTIONS_SINCE_AUTH");
        PreferenceStore.getInstance().putInt("TRANSACTIONS_SINCE_AUTH", Math.max(count, 0) + 1);
    }

    private CardInfo cardInfo;
    private CdCvmType pendingAuthentication;
    private byte[] walletPinHash;
    private final java.util.Map<String, byte[]> cardPinHashes = new java.util.concurrent.ConcurrentHashMap<>();

    /** The wallet's verification setup (the transaction service hands it over on start). */
    void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /** Asks the app's authentication listener for the verification; it stays pending until made. */
    void requestAuthentication(CdCvmType type) {
        pendingAuthentication = type;
        MeaAuthenticationListener listener = ListenerRegistry.getInstance().getAuthenticationListener();
        if (listener == null) {
            return;
        }
        switch (type) {
            case MOBILE_PIN_WALLET:
                listener.onWalletPinRequired();
                break;
            case MOBILE_PIN_CARD:
                listener.onCardPinRequired(defaultCard());
                break;
            case FINGERPRINT_FRAGMENT:
                listener.onFingerprintRequired();
                break;
            default:
                listener.onDeviceUnlockRequired();
                break;
        }
    }

    private static MeaCard defaultCard() {
        for (MeaCard card : MeaTokenPlatform.heldCards()) {
            if (card.isDefaultForContactlessPayments()) {
                return card;
            }
        }
        return null;
    }

    boolean hasPendingAuthentication() {
        return pendingAuthentication != null;
    }

    /** The cardholder was verified now (on a locked device too, if so); no transaction has used it yet. */
    void markAuthenticated() {
        CvmSessionState.onUserPresent();
        AuthenticationState.setLastAuthTime(System.currentTimeMillis());
        AuthenticationState.resetTransactionCount();
        PreferenceStore.getInstance().putBoolean("AUTHENTICATED_WHEN_DEVICE_WAS_LOCKED", DeviceUtils.isDeviceLocked(context));
    }

    /** The requested verification is done: the payment waiting for it goes on as verified. */
    void resumePendingRequest() {
        pendingAuthentication = null;
    }

    /** The verification a payment needs; null (the listener told why) when the device does not offer it. */
    CdCvmType selectCvmMethod(MeaListener listener) {
        if (cardInfo == null || !cardInfo.isCdCvmSupported()) {
            CallbackNotifier.notifyFailure(listener, new ApiError(905, "No CDCVM method is set."));
            return null;
        }
        if (cardInfo.isDeviceCdCvmUsed() && !cardInfo.isDeviceUnlockSet()) {
            CallbackNotifier.notifyFailure(listener, new ApiError(902, "Secure device unlock is disabled"));
            return null;
        }
        return cardInfo.getCdCvmType();
    }

    /** The wallet PIN entered for the next payment (kept as its SHA-256); it verifies the cardholder. */
    void setWalletPin(String pin) throws MeaCryptoException {
        walletPinHash = sha256(pin);
        markAuthenticated();
    }

    /** The card PIN entered for the card's next payment (kept as its SHA-256). */
    void setCardPin(String pin, String cardId) throws MeaCryptoException {
        cardPinHashes.put(cardId, sha256(pin));
        markAuthenticated();
    }

    private static byte[] sha256(String pin) throws MeaCryptoException {
        try {
            return java.security.MessageDigest.getInstance("SHA-256")
                    .digest(pin.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new MeaCryptoException(e.getMessage());
        }
    }

    /** The system biometric prompt (API 28+); a success verifies the cardholder. */
    void showBiometricPrompt(Context context, final MeaListener listener) {
        new android.hardware.biometrics.BiometricPrompt.Builder(context)
                .setTitle("Confirm payment")
                .setNegativeButton("Cancel", context.getMainExecutor(), (dialog, which) ->
                        CallbackNotifier.notifyFailure(listener, new ApiError(906, "Biometric authentication cancelled")))
                .build()
                .authenticate(new android.os.CancellationSignal(), context.getMainExecutor(),
                        new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                                markAuthenticated();
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                CallbackNotifier.notifyFailure(listener, new ApiError(906, String.valueOf(errString)));
                            }
                        });
    }

    /** The fingerprint reader before API 28 (FingerprintManager; the system shows no dialog of its own). */
    @SuppressWarnings("deprecation")
    void showFingerprintDialog(android.app.FragmentManager fragmentManager, final MeaListener listener) {
        android.hardware.fingerprint.FingerprintManager fingerprints =
                (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprints == null || !fingerprints.hasEnrolledFingerprints()) {
            CallbackNotifier.notifyFailure(listener, new ApiError(903, "No fingerprint is enrolled"));
            return;
        }
        fingerprints.authenticate(null, new android.os.CancellationSignal(), 0,
                new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                        markAuthenticated();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        CallbackNotifier.notifyFailure(listener, new ApiError(906, String.valueOf(errString)));
                    }
                }, null);
    }
}
