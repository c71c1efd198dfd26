// Stand-in for the document-reader SDK's view id holder (under the name its code reads): each id
// comes from the app's R.
package com.ralnevio.documentreader.api;

public final class ViewIds {
    private ViewIds() {
    }

    public static final int actionButtonId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_actionButtonId;
    public static final int bleStatusIconId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_bleStatusIconId;
    public static final int bleStatusViewId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_bleStatusViewId;
    public static final int bluetoothSettingsButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_bluetoothSettingsButton;
    public static final int cameraFrame = hr.telleza.android.jimba.mUCI.bg.R.id.dr_cameraFrame;
    public static final int captureButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_captureButton;
    public static final int cardImageId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_cardImageId;
    public static final int closeButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_closeButton;
    public static final int cropImageView = hr.telleza.android.jimba.mUCI.bg.R.id.dr_cropImageView;
    public static final int flashButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_flashButton;
    public static final int fragmentContainer = hr.telleza.android.jimba.mUCI.bg.R.id.dr_fragmentContainer;
    public static final int frameButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_frameButton;
    public static final int hintLabelId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_hintLabelId;
    public static final int hintOverlayId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_hintOverlayId;
    public static final int loadingBarId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_loadingBarId;
    public static final int loadingOverlay = hr.telleza.android.jimba.mUCI.bg.R.id.dr_loadingOverlay;
    public static final int locationSettingsButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_locationSettingsButton;
    public static final int permissionButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_permissionButton;
    public static final int phoneImageId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_phoneImageId;
    public static final int polygonView = hr.telleza.android.jimba.mUCI.bg.R.id.dr_polygonView;
    public static final int progressBar = hr.telleza.android.jimba.mUCI.bg.R.id.dr_progressBar;
    public static final int progressBarId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_progressBarId;
    public static final int progressLabelId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_progressLabelId;
    public static final int promptImageId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_promptImageId;
    public static final int promptSubtitleId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_promptSubtitleId;
    public static final int promptTitleId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_promptTitleId;
    public static final int resultIconId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_resultIconId;
    public static final int resultLabelId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_resultLabelId;
    public static final int resultPanelId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_resultPanelId;
    public static final int rootLayout = hr.telleza.android.jimba.mUCI.bg.R.id.dr_rootLayout;
    public static final int skipButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_skipButton;
    public static final int skipButtonId = hr.telleza.android.jimba.mUCI.bg.R.id.dr_skipButtonId;
    public static final int stepOneText = hr.telleza.android.jimba.mUCI.bg.R.id.dr_stepOneText;
    public static final int stepThreeText = hr.telleza.android.jimba.mUCI.bg.R.id.dr_stepThreeText;
    public static final int stepTwoText = hr.telleza.android.jimba.mUCI.bg.R.id.dr_stepTwoText;
    public static final int switchCameraButton = hr.telleza.android.jimba.mUCI.bg.R.id.dr_switchCameraButton;
    public static final int titleText = hr.telleza.android.jimba.mUCI.bg.R.id.dr_titleText;
    public static final int uiFrame = hr.telleza.android.jimba.mUCI.bg.R.id.dr_uiFrame;
}
