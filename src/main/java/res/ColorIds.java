package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (color) the identification screens use. */
public final class ColorIds {

    public static final int accent = R.color.accent;
    public static final int disabled = R.color.disabled;
    public static final int divider = R.color.divider;
    public static final int error = R.color.error;
    public static final int inactive = R.color.inactive;
    public static final int phonePrefix = R.color.phonePrefix;
    public static final int rowEven = R.color.rowEven;
    public static final int rowOdd = R.color.rowOdd;
    public static final int switch_default = R.color.switch_default;
    public static final int switch_highlight = R.color.switch_highlight;
}
