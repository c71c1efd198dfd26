/*
 * Request to open a prospect. It carries two transaction identifier strings and an optional list
 * of AdditionalDetail pairs. The two identifier fields have the same names as those in
 * DOPKIdentificationDTO. All three fields are nullable and start as null.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class OpenProspectRequestDTO {
    @Nullable
    private List<AdditionalDetail> additionalDetails;
    @Nullable
    private String transactionIDDOPK;
    @Nullable
    private String transactionIDPersonalData;

    @Nullable
    public final String getTransactionIDDOPK() {
        return this.transactionIDDOPK;
    }

    public final void setTransactionIDDOPK(@Nullable String transactionIDDOPK) {
        this.transactionIDDOPK = transactionIDDOPK;
    }

    @Nullable
    public final String getTransactionIDPersonalData() {
        return this.transactionIDPersonalData;
    }

    public final void setTransactionIDPersonalData(@Nullable String transactionIDPersonalData) {
        this.transactionIDPersonalData = transactionIDPersonalData;
    }

    @Nullable
    public final List<AdditionalDetail> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final void setAdditionalDetails(@Nullable List<AdditionalDetail> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
