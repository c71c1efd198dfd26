package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Dimensions the bindings read. */
public final class DimenIds2 {

    public static final int toolbarWithActions = R.dimen.toolbarWithActions;
    public static final int toolbarWithoutActions = R.dimen.toolbarWithoutActions;
    public static final int textPadding = R.dimen.textPadding;
    public static final int iconSpacing = R.dimen.iconSpacing;
    public static final int toolbarSidePadding = R.dimen.toolbarSidePadding;
    public static final int tabEndMargin = R.dimen.tabEndMargin;
    public static final int dividerMargin = R.dimen.dividerMargin;
    public static final int itemCornerRadius = R.dimen.itemCornerRadius;
    public static final int labelHeight = R.dimen.labelHeight;
    public static final int linkTextSize10 = R.dimen.linkTextSize10;
    public static final int linkTextSize20 = R.dimen.linkTextSize20;
    public static final int roundedMinHeight10 = R.dimen.roundedMinHeight10;
    public static final int roundedMinHeight20 = R.dimen.roundedMinHeight20;
    public static final int roundedRadius10 = R.dimen.roundedRadius10;
    public static final int roundedRadius20 = R.dimen.roundedRadius20;
    public static final int roundedTextSize10 = R.dimen.roundedTextSize10;
    public static final int roundedTextSize20 = R.dimen.roundedTextSize20;

    private DimenIds2() {
    }
}
