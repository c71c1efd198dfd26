/*
 * Mutable response holder that pairs a master-password validity value with a ResponseStatus, and
 * both read null until set.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models;

import org.jetbrains.annotations.Nullable;

public final class CheckMasterPasswordResponse {

    /**
     * A boxed Integer keeps an absent value apart from zero; unboxing a null getter result into an
     * int throws NullPointerException.
     */
    @Nullable
    private Integer masterPasswordValidity;

    @Nullable
    private ResponseStatus status;


    @Nullable
    public final Integer getMasterPasswordValidity() {
        return this.masterPasswordValidity;
    }

    public final void setMasterPasswordValidity(@Nullable Integer masterPasswordValidity) {
        this.masterPasswordValidity = masterPasswordValidity;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus status) {
        this.status = status;
    }
}
