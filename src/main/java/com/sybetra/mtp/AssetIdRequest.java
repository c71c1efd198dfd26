/*
 * Request aimed at the asset-id endpoint that carries one serialized asset id and rejects itself
 * when that id is missing.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

class AssetIdRequest extends BaseRequest {
    @SerializedName("assetId")
    private String assetId;

    public AssetIdRequest(String assetId) {
        super(ApiEndpoints.ASSET_ID.getUrl());
        this.assetId= assetId;
    }

    @Override
    public Object validateRequest() {
        return validate();
    }

    /**
     * Returns error 505 when the id is null or empty, and null otherwise, which means the request
     * is valid.
     */
    @Override
    public MeaError validate() {
        if(TextUtils.isEmpty(assetId)) {
            return new ApiError(505, "Asset id is empty.");
        }
        return null;
    }
}
