package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (style) the identification screens use. */
public final class StyleIds {

    public static final int alert_dialog = R.style.alert_dialog;
}
