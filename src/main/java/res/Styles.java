package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (style) the identification screens use. */
public final class Styles {

    public static final int dialogTheme = R.style.dialogTheme;
}
