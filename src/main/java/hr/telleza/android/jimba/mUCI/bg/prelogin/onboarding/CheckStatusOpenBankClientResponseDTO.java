/*
 * Status answer that keeps requestStatus as a plain string beside a ResponseStatus. This class
 * does not convert the string into RequestStatusType.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class CheckStatusOpenBankClientResponseDTO {
    @Nullable
    private String requestStatus;
    @Nullable
    private ResponseStatus status;

    @Nullable
    public final String getRequestStatus() {
        return this.requestStatus;
    }

    public final void setRequestStatus(@Nullable String requestStatus) {
        this.requestStatus = requestStatus;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus responseStatus) {
        this.status = responseStatus;
    }
}
