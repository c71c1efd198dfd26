/*
 * Request status codes, each paired with a fixed integer from 0 for NONE to 4 for FAILED, which
 * getIntValue returns.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RequestStatusType {
    NONE(0),
    PROCESSING(1),
    OK(2),
    NOK(3),
    FAILED(4);

    /**
     * Built once from values(), so getEntries returns the same list in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int intValue;

    private RequestStatusType(int intValue) {
        this.intValue = intValue;
    }

    public final int getIntValue() {
        return this.intValue;
    }

    @NotNull
    public static EnumEntries<RequestStatusType> getEntries() {
        return $ENTRIES;
    }
}
