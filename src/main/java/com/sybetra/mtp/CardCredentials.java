/*
 * Holds the request body for the card-credentials endpoint, a card id, a card secret and an
 * optional BIN that Gson serializes under their field names. validate returns an ApiError with
 * code 505 for the first check that fails, or null when all of them pass.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

class CardCredentials extends BaseRequest {
    @SerializedName("cardId")
    private String cardId;

    @SerializedName("cardSecret")
    private String cardSecret;

    @SerializedName("bin")
    private String bin;

    public CardCredentials(String digitizedCardId, String serverSecret, String cardBin) {
        super(ApiEndpoints.CARD_CREDENTIALS.getUrl());

        this.cardId = digitizedCardId;
        this.cardSecret = serverSecret;
        this.bin = cardBin;
    }

    @Override
    public Object validateRequest() {
        return validate();
    }

    @Override
    public MeaError validate() {
        // The checks run in order, so an empty id is reported even when the secret is also bad.
        if (TextUtils.isEmpty(cardId)) {
            return new ApiError(505, "Card id is empty.");
        }
        if (cardId.length() > 64) {
            return new ApiError(505, "Card Id is too long.");
        }
        if (TextUtils.isEmpty(cardSecret)) {
            return new ApiError(505, "Card secret is empty.");
        }
        if (cardSecret.length() > 64) {
            return new ApiError(505, "Card secret is too long.");
        }
        // A null bin passes, and a present one must have 6 to 16 characters, so "12345" fails and
        // "123456" passes.
        if (bin != null && (bin.length() < 6 || bin.length() > 16)) {
            return new ApiError(505, "Card bin range is wrong.");
        }
        return null;
    }
}
