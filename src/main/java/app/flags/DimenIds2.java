package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Dimensions the bindings read. */
public final class DimenIds2 {

    public static final int toolbarWithActions = R.dimen.toolbarWithActions;
    public static final int toolbarWithoutActions = R.dimen.toolbarWithoutActions;

    private DimenIds2() {
    }
}
