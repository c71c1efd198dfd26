/*
 * Supplies the command settings that identify this app instance and device, reading the instance
 * id and the stored fingerprint from local storage. Failures are logged and turned into a null
 * result rather than thrown, so callers must handle null.
 */
package com.sybetra.mtp;

import java.nio.charset.StandardCharsets;

class DeviceFingerprintProvider implements CommandSettings {

    private static final String logTag = "j7";

    private final CommandContext cryptoHelper;
    private final LocalDataStore localStorage;

    public DeviceFingerprintProvider(LocalDataStore localStorage, CommandContext cryptoHelper) {
        this.localStorage = localStorage;
        this.cryptoHelper = cryptoHelper;
    }

    /**
     * Returns the stored instance id as UTF-8 bytes, or null when the id is missing or storage
     * throws.
     */
    @Override
    public byte[] getPaymentAppInstanceId() {
        byte[] paymentAppInstanceId = null;

        try {
            String paymentAppInstanceIdString = localStorage.getInstanceId();

            if (paymentAppInstanceIdString != null) {
                paymentAppInstanceId = paymentAppInstanceIdString.getBytes(StandardCharsets.UTF_8);

            } else {
                SdkLogger.logWithErrorCode(logTag, 501, "Failed to read payment app instance id from LDE, payment app instance id is null.");
            }

        } catch (StorageException e) {
            SdkLogger.logThrowableWithMessage(logTag, e, "Failed to read payment app instance id from LDE.");
        }

        return paymentAppInstanceId;
    }

    /**
     * The stored fingerprint string is parsed into a CryptoKey, and its bytes are encrypted
     * through the command context. Null is returned when no fingerprint is stored, when reading
     * fails or when encryption fails, and each case is logged with its own message.
     */
    @Override
    public EncryptedFingerprint getEncryptedDeviceFingerprint() {
        EncryptedFingerprint encryptedDeviceFingerprint = null;

        try {
            String fingerprint = localStorage.getStoredDeviceFingerprint();

            if (fingerprint != null) {
                byte[] rawFingerprint = CryptoKey.fromString(fingerprint).getBytes();
                encryptedDeviceFingerprint = cryptoHelper.encryptFingerprint(rawFingerprint);

            } else {
                SdkLogger.logWithErrorCode(logTag, 501, "Failed to read encrypted device fingerprint from LDE, fingerprint is null.");
            }
        } catch (StorageException e) {
            SdkLogger.logThrowableWithMessage(logTag, e, "Failed to get device fingerprint.");
        } catch (MeaCryptoException e) {
            SdkLogger.logThrowableWithMessage(logTag, e, "Failed to encrypt device fingerprint.");
        }

        return encryptedDeviceFingerprint;
    }

    /**
     * A fixed identifier, encoded to a new byte array on each call.
     */
    @Override
    public byte[] getProviderIdentifier() {
        return "EXAMPLEBANKANDROID".getBytes(StandardCharsets.UTF_8);
    }
}
