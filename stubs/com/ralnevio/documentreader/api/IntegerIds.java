// Stand-in for the document-reader SDK's number holder (under the name its code reads): each id
// comes from the app's R.
package com.ralnevio.documentreader.api;

public final class IntegerIds {
    private IntegerIds() {
    }

    public static final int animationDuration = hr.telleza.android.jimba.mUCI.bg.R.integer.dr_animationDuration;
    public static final int retryDelay = hr.telleza.android.jimba.mUCI.bg.R.integer.dr_retryDelay;
    public static final int vibrationDuration = hr.telleza.android.jimba.mUCI.bg.R.integer.dr_vibrationDuration;
}
