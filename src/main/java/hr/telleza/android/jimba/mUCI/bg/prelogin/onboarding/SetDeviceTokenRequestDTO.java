/*
 * Request that sends a device token string with an optional list of AdditionalDetail pairs. Both
 * fields are nullable and start as null.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SetDeviceTokenRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;
    @Nullable
    private String token;

    @Nullable
    public final String getToken() {
        return this.token;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
