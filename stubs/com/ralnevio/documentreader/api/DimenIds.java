// Stand-in for the document-reader SDK's size holder (under the name its code reads): each id
// comes from the app's R.
package com.ralnevio.documentreader.api;

public final class DimenIds {
    private DimenIds() {
    }

    public static final int polygonPadding = hr.telleza.android.jimba.mUCI.bg.R.dimen.dr_polygonPadding;
}
