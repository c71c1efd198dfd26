/*
 * Mutable pair of nullable key and value strings, used as entries in the additionalDetails lists
 * of the onboarding request DTOs.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import org.jetbrains.annotations.Nullable;

public final class AdditionalDetail {
    @Nullable
    private String key;
    @Nullable
    private String value;

    @Nullable
    public final String getKey() {
        return this.key;
    }

    public final void setKey(@Nullable String key) {
        this.key = key;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }
}
