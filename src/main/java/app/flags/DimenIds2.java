package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Dimensions the bindings read. */
public final class DimenIds2 {

    public static final int toolbarWithActions = R.dimen.toolbarWithActions;
    public static final int toolbarWithoutActions = R.dimen.toolbarWithoutActions;
    public static final int textPadding = R.dimen.textPadding;
    public static final int labelHeight = R.dimen.labelHeight;
    public static final int linkTextSize = R.dimen.linkTextSize;
    public static final int roundedMinHeight = R.dimen.roundedMinHeight;
    public static final int roundedRadius = R.dimen.roundedRadius;
    public static final int roundedTextSize = R.dimen.roundedTextSize;

    private DimenIds2() {
    }
}
