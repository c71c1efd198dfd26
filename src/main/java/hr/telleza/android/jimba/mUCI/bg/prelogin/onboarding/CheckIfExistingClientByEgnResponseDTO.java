/*
 * Response for the existing-client check. isResult holds the boolean answer and is false by
 * default; status carries the call's code and message.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class CheckIfExistingClientByEgnResponseDTO {
    private boolean isResult;
    @Nullable
    private ResponseStatus status;

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus responseStatus) {
        this.status = responseStatus;
    }

    public final boolean isResult() {
        return this.isResult;
    }

    public final void setResult(boolean isResult) {
        this.isResult = isResult;
    }
}
