// Stand-in for the wallet SDK's missing internals: the body asking the remote-management server for a session.
package com.sybetra.mtp;

class SessionRequest {
    @com.google.gson.annotations.SerializedName("paymentAppInstanceId")
    private final String paymentAppInstanceId;
    @com.google.gson.annotations.SerializedName("paymentAppProviderId")
    private final String paymentAppProviderId;
    @com.google.gson.annotations.SerializedName("mobileKeysetId")
    private final String mobileKeysetId;

    SessionRequest(String paymentAppInstanceId, String paymentAppProviderId, String mobileKeysetId) {
        this.paymentAppInstanceId = paymentAppInstanceId;
        this.paymentAppProviderId = paymentAppProviderId;
        this.mobileKeysetId = mobileKeysetId;
    }

    byte[] toRequestBytes(com.google.gson.Gson gson) {
        return gson.toJson(this).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
