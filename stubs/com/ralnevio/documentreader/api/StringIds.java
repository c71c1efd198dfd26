// Stand-in for the document-reader SDK's string holder (under the name its code reads): each id
// comes from the app's R.
package com.ralnevio.documentreader.api;

public final class StringIds {
    private StringIds() {
    }

    public static final int cropErrorTitle = hr.telleza.android.jimba.mUCI.bg.R.string.dr_cropErrorTitle;
    public static final int positiveButton = hr.telleza.android.jimba.mUCI.bg.R.string.dr_positiveButton;
}
