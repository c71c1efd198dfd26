/*
 * Mutable response holder that pairs a masked cellphone number with a ResponseStatus. No
 * constructor sets either field, so both read null until a setter runs, and callers must
 * null-check each getter's result.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models;

import org.jetbrains.annotations.Nullable;

public final class CheckIfExistingAPersonByEgnResponse {

    /**
     * Stored exactly as assigned; this class applies no masking of its own.
     */
    @Nullable
    private String maskedCellphoneNumber;

    @Nullable
    private ResponseStatus status;

    @Nullable
    public final String getMaskedCellphoneNumber() {
        return this.maskedCellphoneNumber;
    }

    public final void setMaskedCellphoneNumber(@Nullable String maskedCellphoneNumber) {
        this.maskedCellphoneNumber = maskedCellphoneNumber;
    }

    @Nullable
    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final void setStatus(@Nullable ResponseStatus status) {
        this.status = status;
    }
}
