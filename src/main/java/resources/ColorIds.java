package resources;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (color) the identification screens use. */
public final class ColorIds {

    public static final int defaultBackground = R.color.defaultBackground;
    public static final int defaultTint = R.color.defaultTint;
    public static final int disabledTint = R.color.disabledTint;
    public static final int errorColor = R.color.errorColor;
}
