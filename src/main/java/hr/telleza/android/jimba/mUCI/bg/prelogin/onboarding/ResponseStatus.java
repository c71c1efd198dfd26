/*
 * Status block held by each response DTO in this package: a code string and a message string, both
 * nullable.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class ResponseStatus {
    @Nullable
    private String statusCode;
    @Nullable
    private String statusMessage;

    @Nullable
    public final String getStatusCode() {
        return this.statusCode;
    }

    public final void setStatusCode(@Nullable String statusCode) {
        this.statusCode = statusCode;
    }

    @Nullable
    public final String getStatusMessage() {
        return this.statusMessage;
    }

    public final void setStatusMessage(@Nullable String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
