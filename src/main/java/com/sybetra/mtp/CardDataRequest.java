/*
 * Builds a request carrying a card's payment network, BIN, account number length, account number
 * hash and end-to-end encrypted data, which Gson writes under the listed JSON keys. The base
 * constructor binds the request to the card data endpoint URL. validate checks the fields in a
 * fixed order and returns the first failure as an ApiError with code 505, or null when every check
 * passes; validateRequest only forwards to it.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

class CardDataRequest extends BaseRequest {
    @SerializedName("paymentNetwork")
    private PaymentNetwork paymentNetwork;

    @SerializedName("bin")
    private String bin;

    @SerializedName("accountNumberLength")
    private int accountNumberLength;

    @SerializedName("accountNumberHash")
    private String accountNumberHash;

    @SerializedName("e2eEncryptedData")
    private String e2eEncryptedData;

    public CardDataRequest(final PaymentNetwork paymentNetwork,
                           final String bin,
                           final int accountNumberLength,
                           final String accountNumberHash,
                           final String e2eEncryptedData) {
        super(ApiEndpoints.CARD_DATA.getUrl());

        this.paymentNetwork = paymentNetwork;
        this.bin = bin;
        this.accountNumberLength = accountNumberLength;
        this.accountNumberHash = accountNumberHash;
        this.e2eEncryptedData = e2eEncryptedData;
    }

    @Override
    public Object validateRequest() {
        return validate();
    }

    @Override
    public MeaError validate() {
        // Zero and negative lengths both fail; because the checks stop at the first problem, a
        // request with several bad fields reports only this earliest one.
        if (accountNumberLength < 1) {
            return new ApiError(505, "Account number length is incorrect.");
        }

        if (TextUtils.isEmpty(accountNumberHash)) {
            return new ApiError(505, "Account number hash is empty.");
        }

        if (TextUtils.isEmpty(bin)) {
            return new ApiError(505, "BIN is empty.");
        }

        if (paymentNetwork == null) {
            return new ApiError(505, "Payment network is empty.");
        }

        // Any non-null network other than VISA is rejected here, so supporting another network
        // means changing this check.
        if (paymentNetwork != PaymentNetwork.VISA) {
            return new ApiError(505, "Only VISA is supported.");
        }

        if (TextUtils.isEmpty(e2eEncryptedData)) {
            return new ApiError(505, "E2E encrypted data is empty.");
        }

        // Null means the request is valid; callers must treat any non-null result as the error.
        return null;
    }
}
