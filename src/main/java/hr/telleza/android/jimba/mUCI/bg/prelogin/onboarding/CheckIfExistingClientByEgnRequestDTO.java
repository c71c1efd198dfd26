/*
 * Request body carrying an EGN string and an optional list of AdditionalDetail pairs. Both fields
 * start as null and stay null unless a setter fills them.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CheckIfExistingClientByEgnRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;
    @Nullable
    private String egn;

    @Nullable
    public final String getEgn() {
        return this.egn;
    }

    public final void setEgn(@Nullable String egn) {
        this.egn = egn;
    }

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
