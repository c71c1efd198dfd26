/*
 * Builds the JSON body of a provisioning request. Serialised fields carry the random keys, device
 * public keys, fingerprints, push info, device info, CVM method and language, while transient
 * fields hold collaborators and values kept for the caller. prepare has to run before validate can
 * pass. It generates two random keys and combines them into the serialised key fields, parses a
 * wallet session from JSON to get the device public keys, and loads the stored device fingerprint.
 * validate then checks the required fields in order and returns the first ApiError, or null when
 * all of them are present.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class ProvisionRequestBody extends BaseRequest {

    @SerializedName("rgkWallet")
    private CryptoKey walletKey;
    @SerializedName("rgkCms")
    private CryptoKey cmsKey;
    @SerializedName("devicePublicEncryptionKey")
    private CryptoKey devicePublicEncKey;
    @SerializedName("devicePublicSigningKey")
    private CryptoKey devicePublicSignKey;
    @SerializedName("deviceFingerprint")
    private String deviceFingerprint;
    @SerializedName("rnsInfo")
    private PushInfo pushInfo;
    @SerializedName("publicKeyFingerprintWallet")
    private String walletFingerprint;
    @SerializedName("publicKeyFingerprintCms")
    private String cmsFingerprint;
    @SerializedName("deviceInfo")
    private CardAuthParams deviceInfo;
    @SerializedName("cvmMethod")
    private CdCvmType cvmMethod;
    @SerializedName("consumerLanguage")
    private String consumerLanguage;

    /**
     * Gson skips transient fields in its default setup, so the collaborators and the raw random
     * keys stay out of the JSON.
     */
    private final transient ConnectionConfig cryptoOps;
    private final transient LocalDataStore deviceSource;
    private final transient Gson gson;

    private transient WalletSession keyBundle;
    private transient CryptoKey walletRandomKey;
    private transient CryptoKey mobileRandomKey;

    public ProvisionRequestBody(
        ConnectionConfig configInfo,
        LocalDataStore deviceSource,
        Gson gson,
        String pushRegistrationId,
        CardAuthParams deviceInfo,
        CdCvmType cvmMethod,
        String consumerLanguage)
    {
        super(ApiEndpoints.PROVISION.getUrl());
        // Push info is built only for a non-empty registration id. Otherwise it stays null and
        // validate fails with code 505.
        if (!TextUtils.isEmpty(pushRegistrationId)) {
            this.pushInfo     = new PushInfo(pushRegistrationId, "");
        }
        this.walletFingerprint = "";
        this.cmsFingerprint = "";
        this.deviceInfo = deviceInfo;
        this.cvmMethod = cvmMethod;
        this.consumerLanguage = consumerLanguage;

        this.cryptoOps = configInfo;
        this.deviceSource = deviceSource;
        this.gson = gson;
    }

    @Override
    public Object validateRequest()
    {
        return validate();
    }

    /**
     * Returns null on success or the first ApiError found. The raw random keys are stored before
     * the combined-key check, so they stay set even when that check fails.
     */
    @Override
    public MeaError prepare()
    {
        try
        {
            this.walletRandomKey = this.cryptoOps.generateRandomKey();
            this.mobileRandomKey = this.cryptoOps.generateRandomKey();

            CryptoKey walletKeySigned = this.cryptoOps.combineKeyPair(this.walletRandomKey, CryptoKey.fromString(""));

            CryptoKey mobileKeySigned = this.cryptoOps.combineKeyPair(this.mobileRandomKey, CryptoKey.fromString(""));

            // If either combined key is empty, preparation stops with code 501 before the
            // serialised key fields are set.
            if (walletKeySigned.isEmpty() || mobileKeySigned.isEmpty())
            {
                return new ApiError(501, "Signed wallet or mobile RGK is empty.");
            }
            else
            {
                this.walletKey = walletKeySigned;
                this.cmsKey = mobileKeySigned;
            }
            // The config supplies the session as a JSON string, which Gson parses into a
            // WalletSession. That session provides both device public keys below.
            String sessionJson = this.cryptoOps.readLibraryName();
            keyBundle = gson.fromJson(sessionJson, WalletSession.class);
        }
        catch (MeaCryptoException e)
        {
            return new ApiError(ErrorMapper.toMeaError(e));
        }

        this.devicePublicEncKey = keyBundle.getPublicEncryptionKey();
        this.devicePublicSignKey = keyBundle.getPublicSigningKey();

        try
        {
            // A null stored fingerprint gives code 501, while a storage failure is mapped through
            // ErrorMapper.
            String fingerprint = this.deviceSource.getStoredDeviceFingerprint();
            if (fingerprint == null)
                return new ApiError(501, "Device fingerprint is null.");

            this.deviceFingerprint = fingerprint;
        }
        catch (StorageException e)
        {
            return new ApiError(ErrorMapper.toMeaError(e));
        }

        // The base prepare runs only after all fields above have been filled.
        super.prepare();
        return null;
    }

    /**
     * Checks stop at the first problem, which is mostly reported as code 505. Errors from PushInfo
     * and from device info are returned unchanged.
     */
    @Override
    public MeaError validate()
    {
        if (this.pushInfo == null)
        {
            return new ApiError(505, "RNS info is null");
        }

        MeaError err = this.pushInfo.validate();
        if (err != null)
        {
            return err;
        }

        if (TextUtils.isEmpty(this.walletFingerprint))
        {
            return new ApiError(505, "Public key fingerprint wallet is empty");
        }

        if (TextUtils.isEmpty(this.cmsFingerprint))
        {
            return new ApiError(505, "Public key fingerprint mobile is empty");
        }

        if (this.walletKey == null)
        {
            return new ApiError(505, "Wallet random generated key is null");
        }

        if (this.cmsKey == null)
        {
            return new ApiError(505, "Mobile random generated key is null");
        }

        if (this.devicePublicEncKey == null)
        {
            return new ApiError(505, "Device enc key is null");
        }

        if (this.devicePublicSignKey == null)
        {
            return new ApiError(505, "Device sign key is null");
        }

        if (TextUtils.isEmpty(this.deviceFingerprint))
        {
            return new ApiError(505, "Device fingerprint is empty");
        }

        if (this.deviceInfo == null)
        {
            return new ApiError(505, "Device info is null");
        }

        err = this.deviceInfo.validate();
        if (err != null)
        {
            return err;
        }

        if (TextUtils.isEmpty(this.consumerLanguage))
        {
            return new ApiError(505, "Consumer language is empty");
        }

        // 2-letter ISO-639-1 language code, mandatory
        if (this.consumerLanguage.length() != 2)
        {
            return new ApiError(505, "Consumer language doesn't match ISO-639-1 standard");
        }

        if (this.cvmMethod == null)
        {
            return new ApiError(505, "CVM method is null");
        }

        return null;
    }

    /**
     * These getters return the raw random keys and the session read during prepare. Each is null
     * before prepare runs, or if prepare stopped before reaching it.
     */
    public CryptoKey getWalletRandomKey()
    {
        return this.walletRandomKey;
    }

    public CryptoKey getMobileRandomKey()
    {
        return this.mobileRandomKey;
    }

    public WalletSession  getKeyBundle()
    {
        return this.keyBundle;
    }
}
