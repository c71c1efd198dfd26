package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Colours the bindings read. */
public final class ColorIds {

    public static final int defaultTextColor = R.color.defaultTextColor;
    public static final int errorColor = R.color.errorColor;
    public static final int helperCardBackground = R.color.helperCardBackground;
    public static final int inactiveColor = R.color.inactiveColor;
    public static final int iconSelected = R.color.iconSelected;
    public static final int iconDefault = R.color.iconDefault;
    public static final int textPrimary = R.color.textPrimary;
    public static final int badgeText = R.color.badgeText;
    public static final int badgeBackground = R.color.badgeBackground;
    public static final int defaultColor = R.color.defaultColor;
    public static final int poiOpen = R.color.poiOpen;
    public static final int poiClosed = R.color.poiClosed;
    public static final int arrow = R.color.arrow;
    public static final int suffixColor = R.color.suffixColor;
    public static final int chartLine = R.color.chartLine;
    public static final int chartAxisText = R.color.chartAxisText;
    public static final int chartPointDefault = R.color.chartPointDefault;
    public static final int iconTint = R.color.iconTint;

    private ColorIds() {
    }
}
