/*
 * Request that carries two PIN values already in encrypted string form, plus an optional list of
 * AdditionalDetail pairs. The class stores the strings as given and does no encryption or checking
 * itself. All fields start as null.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SaveEncryptedPinRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;
    @Nullable
    private String encryptedBMPIN;
    @Nullable
    private String encryptedPIN;

    @Nullable
    public final String getEncryptedPIN() {
        return this.encryptedPIN;
    }

    public final void setEncryptedPIN(@Nullable String encryptedPIN) {
        this.encryptedPIN = encryptedPIN;
    }

    @Nullable
    public final String getEncryptedBMPIN() {
        return this.encryptedBMPIN;
    }

    public final void setEncryptedBMPIN(@Nullable String encryptedBMPIN) {
        this.encryptedBMPIN = encryptedBMPIN;
    }

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
