// Stand-in for the wallet SDK's missing internals: the wallet server's answer envelope: request id, result, or an error.
package com.sybetra.mtp;

class WspResponse {
    @com.google.gson.annotations.SerializedName("requestId")
    private String requestId;
    @com.google.gson.annotations.SerializedName("result")
    private com.google.gson.JsonElement result;
    @com.google.gson.annotations.SerializedName("errorCode")
    private Integer errorCode;
    @com.google.gson.annotations.SerializedName("errorDescription")
    private String errorDescription;

    String getRequestId() {
        return requestId;
    }

    com.google.gson.JsonElement getResult() {
        return result;
    }

    boolean isError() {
        return errorCode != null;
    }

    Integer getErrorCode() {
        return errorCode;
    }

    String getErrorDescription() {
        return errorDescription;
    }
}
