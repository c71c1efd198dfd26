/*
 * Wraps one nullable ResponseStatus, given at construction and replaceable through setStatus; a
 * null passed either way is what getStatus returns.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models;

import org.jetbrains.annotations.Nullable;

public final class RequestMTANResponse {
    @Nullable
    private ResponseStatus status;

    public RequestMTANResponse(@Nullable ResponseStatus status) {
        this.status = status;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus status) {
        this.status = status;
    }
}
