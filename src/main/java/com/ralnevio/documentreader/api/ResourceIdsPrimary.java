/*
 * Uninstantiable holder of fixed integer resource identifiers: three literals and one taken from
 * the app's color resources.
 */
package com.ralnevio.documentreader.api;

public final class ResourceIdsPrimary {
    private ResourceIdsPrimary() {
    }
    public static final int idFirst = 2131099682;
    public static final int idSecond = 2131100568;
    public static final int idThird = 2131100570;
    public static final int progressBarColor = hr.telleza.android.jimba.mUCI.bg.R.color.dr_progressBarColor;
}
