/*
 * Request body listing token unique references with a causedBy and a reasonCode, always bound to
 * the cancel-digitization URL. validate reports the first missing part as an ApiError.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class TokenReferenceRequestBody extends BaseRequest {

    @SerializedName("tokenUniqueReferences")
    private List<String> tokenUniqueReferences;

    @SerializedName("causedBy")
    private String causedBy;

    @SerializedName("reasonCode")
    private String reasonCode;

    /**
     * The URL is fixed to the cancel-digitization endpoint, whatever the caller passes.
     */
    public TokenReferenceRequestBody(List<String> tokenUniqueReferences,
                                     String causedBy,
                                     String reasonCode) {
        super(ApiEndpoints.CANCEL_DIGITIZATION.getUrl());
        this.tokenUniqueReferences = tokenUniqueReferences;
        this.causedBy = causedBy;
        this.reasonCode = reasonCode;
    }

    @Override
    public Object validateRequest() {
        return validate();
    }

    /**
     * Checks in order: a null or empty list, then an empty causedBy, then an empty reasonCode. The
     * first failure returns error 505; null means the body is valid.
     */
    @Override
    public MeaError validate() {
        if (tokenUniqueReferences == null || tokenUniqueReferences.isEmpty()) {
            return new ApiError(505, "Token unique reference list is empty.");
        }

        if (TextUtils.isEmpty(causedBy)) {
            return new ApiError(505, "Caused by is empty.");
        }

        if (TextUtils.isEmpty(reasonCode)) {
            return new ApiError(505, "Reason code is empty.");
        }
        return null;
    }

}
