package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (style) the identification screens use. */
public final class StyleRes {

    public static final int DialogStyle = R.style.DialogStyle;
    public static final int alertDialog = R.style.alertDialog;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int mainAlertDialog = R.style.mainAlertDialog;
    public static final int progressDialog = R.style.progressDialog;
}
