/*
 * Response holding an activation code, a user ID and a ResponseStatus. Each is nullable, and this
 * class does not check that a status comes with a code or an ID.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class GetActivationCodeResponseDTO {
    @Nullable
    private String activationCode;
    @Nullable
    private ResponseStatus status;
    @Nullable
    private String userID;

    @Nullable
    public final String getActivationCode() {
        return this.activationCode;
    }

    public final void setActivationCode(@Nullable String activationCode) {
        this.activationCode = activationCode;
    }

    @Nullable
    public final String getUserID() {
        return this.userID;
    }

    public final void setUserID(@Nullable String userID) {
        this.userID = userID;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus responseStatus) {
        this.status = responseStatus;
    }
}
