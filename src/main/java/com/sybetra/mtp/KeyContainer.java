package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for three keys (transport, MAC and data encryption) that validate checks before use.
 */
class KeyContainer extends BaseResponse {

    @SerializedName("transportKey")
    private CryptoKey transportKey;

    @SerializedName("macKey")
    private CryptoKey macKey;

    @SerializedName("dataEncryptionKey")
    private CryptoKey dataEncryptionKey;

    /**
     * Needed by Gson to build instances.
     */
    public KeyContainer() {
    }

    public CryptoKey getDataEncryptionKey() {
        return dataEncryptionKey;
    }

    public CryptoKey getMacKey() {
        return macKey;
    }

    public CryptoKey getTransportKey() {
        return transportKey;
    }

    /**
     * Checks the keys in the order transport, MAC, data encryption. It throws on the first one
     * that is null or empty, so the message names only that key.
     */
    public void validate() throws ValidationException {
        if (transportKey == null || transportKey.isEmpty()) {
            throw new ValidationException("Transport key is empty.");
        }
        if (macKey == null || macKey.isEmpty()) {
            throw new ValidationException("MAC key is empty.");
        }
        if (dataEncryptionKey == null || dataEncryptionKey.isEmpty()) {
            throw new ValidationException("Data encryption key is empty.");
        }
    }
}
