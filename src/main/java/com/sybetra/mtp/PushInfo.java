/*
 * Holds a push registration id and provider name that Gson writes under the annotated names.
 * validate checks the id before the provider and returns ApiError 505 for the first empty one, or
 * null when both are set.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

class PushInfo
{
    @SerializedName("gcmRegistrationId")
    private String registrationId;

    @SerializedName("mobileServicesProvider")
    private String providerName;

    public PushInfo(String registrationId, String providerName)
    {
        this.registrationId = registrationId;
        this.providerName = providerName;
    }

    public MeaError validate()
    {

        if (TextUtils.isEmpty(this.registrationId))
        {
            return new ApiError(505, "Push service instance id is empty");
        }

        if (TextUtils.isEmpty(this.providerName))
        {
            return new ApiError(505, "Push service provider is empty");
        }

        return null;
    }
}
