/*
 * Request body pairing a request id with a token unique reference, serialized by the caller's Gson
 * under those JSON names; toString returns an empty string.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class TokenRequestBody {

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("tokenUniqueReference")
    private String tokenUniqueReference;

    TokenRequestBody(String requestId, String tokenUniqueReference) {
        this.requestId = requestId;
        this.tokenUniqueReference = tokenUniqueReference;
    }

    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return "";
    }
}
