// Stand-in for the wallet SDK's missing internals: the "mea_key_status" push: a card whose payment keys changed.
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

class KeyStatusNotification {
    @SerializedName("cardId")
    private String cardId;

    /** Null for empty or malformed JSON. */
    static KeyStatusNotification fromJson(String json, Gson gson) {
        try {
            return gson.fromJson(json, KeyStatusNotification.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    String getCardId() {
        return cardId;
    }
}
