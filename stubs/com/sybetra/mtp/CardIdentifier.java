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

    /** The id of the mobile key set the payload was encrypted for. */
    @com.google.gson.annotations.SerializedName("mobileKeysetId")
    private String mobileKeysetId;

    String getMobileKeysetId() {
        return mobileKeysetId;
    }
}
