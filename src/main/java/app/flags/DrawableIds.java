package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Drawables the bindings set. */
public final class DrawableIds {

    public static final int checkboxChecked = R.drawable.checkboxChecked;
    public static final int checkboxMultiSelect = R.drawable.checkboxMultiSelect;
    public static final int checkboxSingleSelect = R.drawable.checkboxSingleSelect;
    public static final int checkboxUnchecked = R.drawable.checkboxUnchecked;
    public static final int defaultIcon = R.drawable.defaultIcon;
    public static final int darkIcon = R.drawable.darkIcon;
    public static final int lightIcon = R.drawable.lightIcon;

    private DrawableIds() {
    }
}
