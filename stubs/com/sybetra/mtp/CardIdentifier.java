// Stand-in for the wallet SDK's missing internals: an encrypted remote-management push payload (Base64).
package com.sybetra.mtp;

class CardIdentifier {
    private final String encodedData;

    CardIdentifier(String encodedData) {
        this.encodedData = encodedData;
    }

    String getEncodedData() {
        return encodedData;
    }

    /** Null for empty or malformed JSON. */
    static CardIdentifier fromJson(String json, com.google.gson.Gson gson) {
        try {
            return gson.fromJson(json, CardIdentifier.class);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    /** The id of the mobile key set the payload was encrypted for. */
    @com.google.gson.annotations.SerializedName("mobileKeysetId")
    private String mobileKeysetId;

    String getMobileKeysetId() {
        return mobileKeysetId;
    }
}
