package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a provisioning reply carrying the mobile and wallet key-set ids, the wallet
 * session code, the remote management URL and two key containers. validate checks all of it.
 * getMobileKeySet and getWalletKeySet repackage the containers into KeySet and WalletKeySet.
 */
class MobileKeySetData extends BaseResponse {

    @SerializedName("mobileKeysetId")
    private String mobileKeysetId;

    @SerializedName("walletSessionCode")
    private CryptoKey walletSessionCode;

    @SerializedName("walletKeysetId")
    private String walletKeysetId;

    @SerializedName("remoteManagementUrl")
    private String remoteManagementUrl;

    @SerializedName("mobileKeys")
    private KeyContainer mobileKeys;

    @SerializedName("walletKeys")
    private KeyContainer walletKeys;

    public MobileKeySetData() {
    }

    /**
     * Dereferences mobileKeys without a check, so call validate first; a null container throws
     * NullPointerException.
     */
    public KeySet getMobileKeySet() {
        Keys mobileKeySetKeys = new Keys(mobileKeys.getTransportKey(), mobileKeys.getMacKey(), mobileKeys.getDataEncryptionKey());
        return new KeySet(mobileKeysetId, mobileKeySetKeys);
    }

    /**
     * Has the same precondition for walletKeys.
     */
    public WalletKeySet getWalletKeySet() {
        Keys walletKeysKeys = new Keys(walletKeys.getTransportKey(), walletKeys.getMacKey(), walletKeys.getDataEncryptionKey());
        return new WalletKeySet(walletKeysetId, walletKeysKeys);
    }

    /**
     * Fields are checked in order and the first failure throws; TextUtils.isEmpty treats null and
     * an empty string alike. Each container's own validate then reports which of its keys is
     * empty.
     */
    public void validate() throws ValidationException {
        if (TextUtils.isEmpty(mobileKeysetId)) {
            throw new ValidationException("Mobile key set id is empty.");
        }

        if (TextUtils.isEmpty(walletKeysetId)) {
            throw new ValidationException("Wallet key set id is empty.");
        }

        if (walletSessionCode == null || walletSessionCode.isEmpty()) {
            throw new ValidationException("Wallet session code is empty.");
        }

        if (TextUtils.isEmpty(remoteManagementUrl)) {
            throw new ValidationException("Remote management URL is empty.");
        }

        if (mobileKeys == null) {
            throw new ValidationException("Mobile keys container is null.");
        }
        mobileKeys.validate();

        if (walletKeys == null) {
            throw new ValidationException("Wallet keys container is null.");
        }
        walletKeys.validate();
    }

    public String getRemoteManagementUrl() {
        return remoteManagementUrl;
    }

    public CryptoKey getWalletSessionCode() {
        return walletSessionCode;
    }
}
