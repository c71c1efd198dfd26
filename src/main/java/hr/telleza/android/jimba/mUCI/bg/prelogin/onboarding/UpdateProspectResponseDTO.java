/*
 * Response to a prospect update: a transactionID string and a ResponseStatus, both nullable and
 * both null until set.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class UpdateProspectResponseDTO {
    @Nullable
    private ResponseStatus status;
    @Nullable
    private String transactionID;

    @Nullable
    public final String getTransactionID() {
        return this.transactionID;
    }

    public final void setTransactionID(@Nullable String transactionID) {
        this.transactionID = transactionID;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus responseStatus) {
        this.status = responseStatus;
    }
}
