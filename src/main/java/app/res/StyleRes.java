package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (style) the identification screens use. */
public final class StyleRes {

    public static final int dialog_theme = R.style.dialog_theme;
}
