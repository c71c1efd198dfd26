package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Strings the bindings format. */
public final class StringResources {

    public static final int distanceFormat = R.string.distanceFormat;
    public static final int statusClosed = R.string.statusClosed;
    public static final int statusOpen = R.string.statusOpen;
    public static final int titleFormat = R.string.titleFormat;
    public static final int ok = R.string.common__btn_ok;
    public static final int cancelButton = R.string.cancelButton;
    public static final int callDialogTitle = R.string.callDialogTitle;
    public static final int callDialogConfirm = R.string.callDialogConfirm;
    public static final int callDialogCancel = R.string.common__btn_cancel;
    public static final int closeButton = R.string.closeButton;
    public static final int connectionDialogTitle = R.string.connectionDialogTitle;
    public static final int connectionDialogMessage = R.string.connectionDialogMessage;
    public static final int locationsTitle = R.string.locationsTitle;
    public static final int selectLocationTitle = R.string.selectLocationTitle;
    public static final int navigateButton = R.string.navigateButton;
    public static final int navigationDialogTitle = R.string.navigationDialogTitle;
    public static final int navigationDialogMessage = R.string.navigationDialogMessage;
    public static final int settingsButton = R.string.settingsButton;
    public static final int field_required = R.string.field_required;
    public static final int buttonLabel = R.string.buttonLabel;
    public static final int poiOpen = R.string.poiOpen;
    public static final int poiClosed = R.string.poiClosed;
    public static final int locationDialogTitle = R.string.locationDialogTitle;
    public static final int locationDialogMessage = R.string.locationDialogMessage;
    public static final int locationDialogPositive = R.string.locationDialogPositive;
    public static final int locationDialogNegative = R.string.locationDialogNegative;
    public static final int appSettingsDialogTitle = R.string.appSettingsDialogTitle;
    public static final int appSettingsDialogMessage = R.string.appSettingsDialogMessage;
    public static final int appSettingsDialogPositive = R.string.appSettingsDialogPositive;
    public static final int appSettingsDialogNegative = R.string.appSettingsDialogNegative;

    private StringResources() {
    }
}
