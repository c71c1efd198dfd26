/*
 * Request body holding a token reference and a request id, serialised by Gson under the annotated
 * names. toString returns an empty string, so neither value appears in its output.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class TokenRequestPayload
{
    @SerializedName("tokenUniqueReference")
    private String tokenReference;
    @SerializedName("requestId")
    private String requestId;

    public TokenRequestPayload(String cardId, String requestId)
    {
        this.tokenReference = cardId;
        this.requestId = requestId;
    }

    public String toJson(Gson gson)
    {
        return gson.toJson(this);
    }

    @Override
    public String toString()
    {
        return "";
    }
}
