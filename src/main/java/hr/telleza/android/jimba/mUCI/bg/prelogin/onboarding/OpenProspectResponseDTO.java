/*
 * Response to opening a prospect: a requestID string and a ResponseStatus. The ID has the same
 * role name as the key in CheckStatusOpenProspectRequestDTO.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class OpenProspectResponseDTO {
    @Nullable
    private String requestID;
    @Nullable
    private ResponseStatus status;

    @Nullable
    public final String getRequestID() {
        return this.requestID;
    }

    public final void setRequestID(@Nullable String requestID) {
        this.requestID = requestID;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus responseStatus) {
        this.status = responseStatus;
    }
}
