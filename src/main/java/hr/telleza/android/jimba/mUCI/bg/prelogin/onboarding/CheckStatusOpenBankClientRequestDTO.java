/*
 * Status query keyed by requestId, a string, with an optional list of AdditionalDetail pairs. Both
 * fields are nullable and start as null. The key has the same role name as requestID in
 * OpenBankClientResponseDTO.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CheckStatusOpenBankClientRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;
    @Nullable
    private String requestId;

    @Nullable
    public final String getRequestId() {
        return this.requestId;
    }

    public final void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
