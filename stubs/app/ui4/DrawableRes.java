// Stand-in for the document-reader SDK's icon holder (under the name its code reads): each id
// comes from the app's R.
package app.ui4;

public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int backIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_back_icon;
    public static final int cancelIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_cancel_icon;
    public static final int closeIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_close_icon;
    public static final int infoIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_info_icon;
    public static final int successIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_success_icon;
    public static final int warningIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_warning_icon;
    public static final int errorIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_error_icon;
}
