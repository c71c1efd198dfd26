/*
 * Request that carries only an optional list of AdditionalDetail pairs. The list is null until
 * setAdditionalDetails is called.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class OpenBankClientRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
