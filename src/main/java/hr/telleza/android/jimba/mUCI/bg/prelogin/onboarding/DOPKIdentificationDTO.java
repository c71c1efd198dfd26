/*
 * Result of an identification step: a ResponseStatus plus two transaction identifier strings.
 * OpenProspectRequestDTO has fields with the same two names, transactionIDDOPK and
 * transactionIDPersonalData. Every field here is nullable and starts as null, so callers check
 * each one before use.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class DOPKIdentificationDTO {
    @Nullable
    private ResponseStatus status;
    @Nullable
    private String transactionIDDOPK;
    @Nullable
    private String transactionIDPersonalData;

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus responseStatus) {
        this.status = responseStatus;
    }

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
}
