/*
 * Builds the device registration request body from the push token, device info, CVM method and
 * language, and supplies the device public keys during prepare. Transient fields hold helpers and
 * are left out of Gson serialization. prepare() looks up the stored wallet session. Only when that
 * session is absent or has an empty key does it parse a new one from
 * connectionConfig.readLibraryName() and copy its public encryption and signing keys into the
 * body; otherwise those keys stay unset.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class DeviceRegistrationRequest extends BaseRequest {
    @SerializedName("devicePublicEncryptionKey")
    private CryptoKey devicePublicEncryptionKey;

    @SerializedName("devicePublicSigningKey")
    private CryptoKey devicePublicSigningKey;

    @SerializedName("rnsInfo")
    private PushInfo rnsInfo;

    @SerializedName("deviceInfo")
    private CardAuthParams deviceInfo;

    @SerializedName("cvmMethod")
    private CdCvmType cvmMethod;

    @SerializedName("consumerLanguage")
    private String consumerLanguage;

    private transient final Gson gson;
    private transient final LocalDataStore service;
    private transient ConnectionConfig connectionConfig;
    private transient WalletSession session;

    public DeviceRegistrationRequest(String rnsInfoToken, CardAuthParams deviceInfo,
                                     CdCvmType cvmMethod, String consumerLanguage, Gson gson, LocalDataStore service,
                                     ConnectionConfig connectionConfig
    ) {

        super(ApiEndpoints.DEVICE_REGISTRATION.getUrl());

        // Push info is set only for a non-empty token and is tagged with a fixed provider string;
        // otherwise rnsInfo stays null.
        if (!TextUtils.isEmpty(rnsInfoToken)) {
            rnsInfo = new PushInfo(rnsInfoToken, "HMS");
        }
        this.deviceInfo = deviceInfo;
        this.cvmMethod = cvmMethod;
        this.consumerLanguage = consumerLanguage;

        this.connectionConfig = connectionConfig;
        this.gson = gson;
        this.service = service;
    }

    @Override
    public Object validateRequest() {
        return validate();
    }

    @Override
    public MeaError prepare() {
        WalletSession walletSession;
        try {
            walletSession = service.getMobileKeys().getWalletSession();
        } catch (StorageException e) {
            return new ApiError(ErrorMapper.toMeaError(e));
        }
        if (walletSession == null || walletSession.getKey().isEmpty()) {
            String sessionJson;
            try {
                sessionJson = connectionConfig.readLibraryName();
            } catch (MeaCryptoException exception) {
                return new ApiError((ErrorMapper.toMeaError(exception)));
            }
            session = gson.fromJson(sessionJson, WalletSession.class);
            devicePublicEncryptionKey = session.getPublicEncryptionKey();
            devicePublicSigningKey = session.getPublicSigningKey();
        }
        // The stored session is cleared after the check, whether or not a new one was built.
        if (walletSession != null) {
            walletSession.clear();
        }
        // Reached only on success; the null return signals no error, while storage and crypto
        // failures above return a mapped ApiError.
        super.prepare();
        return null;
    }

    @Override
    public MeaError validate() {
        return null;
    }

    /**
     * Non-null only after a prepare() call that built a new session.
     */
    public WalletSession getSession() {
        return session;
    }
}
