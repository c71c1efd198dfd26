// Stand-in for the document-reader SDK's layout holder (under the name its code reads): each id
// comes from the app's R.
package com.ralnevio.documentreader.api;

public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activityCapture = hr.telleza.android.jimba.mUCI.bg.R.layout.dr_activity_capture;
    public static final int bluetoothHelp = hr.telleza.android.jimba.mUCI.bg.R.layout.dr_bluetooth_help;
    public static final int cropImage = hr.telleza.android.jimba.mUCI.bg.R.layout.dr_crop_image;
    public static final int cropImageFragment = hr.telleza.android.jimba.mUCI.bg.R.layout.dr_crop_image_fragment;
    public static final int logo = hr.telleza.android.jimba.mUCI.bg.R.layout.dr_logo;
    public static final int rfidLayout = hr.telleza.android.jimba.mUCI.bg.R.layout.dr_rfid_layout;
}
