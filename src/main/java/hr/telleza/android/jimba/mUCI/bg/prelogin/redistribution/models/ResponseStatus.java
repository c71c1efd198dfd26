/*
 * Code-and-message pair that each response class in this package holds as its status field.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models;

import org.jetbrains.annotations.Nullable;

public final class ResponseStatus {

    /**
     * Kept as a String, so codes compare with equals rather than numerically; both fields default
     * to null.
     */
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
