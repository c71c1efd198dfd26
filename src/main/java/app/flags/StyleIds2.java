package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Dialog styles of the action sheets and pickers, valued from R. */
public final class StyleIds2 {

    public static final int bottomSheetStyle = R.style.bottomSheetStyle;
    public static final int selectedCategoryLabel = R.style.selectedCategoryLabel;
    public static final int emptyCategoryLabel = R.style.emptyCategoryLabel;

    public static final int fullScreenStyle = R.style.FullScreenDialogStyle;

    private StyleIds2() {
    }
}
