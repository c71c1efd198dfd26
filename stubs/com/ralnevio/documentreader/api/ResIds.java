// Stand-in for the document-reader SDK's image holder (under the name its code reads): each id
// comes from the app's R.
package com.ralnevio.documentreader.api;

public final class ResIds {
    private ResIds() {
    }

    public static final int barcodeIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_barcode_icon;
    public static final int batteryCritical = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_battery_critical;
    public static final int batteryFull = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_battery_full;
    public static final int batteryHigh = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_battery_high;
    public static final int batteryLow = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_battery_low;
    public static final int batteryMedium = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_battery_medium;
    public static final int bleConnectedIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_ble_connected_icon;
    public static final int bleDisconnectedIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_ble_disconnected_icon;
    public static final int creditCardIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_credit_card_icon;
    public static final int defaultCardIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_default_card_icon;
    public static final int documentIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_document_icon;
    public static final int errorIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_error_icon;
    public static final int idleCardIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_idle_card_icon;
    public static final int imageType10Icon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_image_type10_icon;
    public static final int imageType2Icon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_image_type2_icon;
    public static final int imageType4Icon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_image_type4_icon;
    public static final int imageType5Icon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_image_type5_icon;
    public static final int imageType8Icon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_image_type8_icon;
    public static final int mrzIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_mrz_icon;
    public static final int nfcOffIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_nfc_off_icon;
    public static final int nfcOnIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_nfc_on_icon;
    public static final int processingIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_processing_icon;
    public static final int secondPageIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_second_page_icon;
    public static final int type2CardIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_type2_card_icon;
    public static final int usaCardIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_usa_card_icon;
    public static final int captureButton = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_capture_button;
    public static final int flashOn = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_flash_on;
    public static final int flashOff = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_flash_off;
    public static final int torchIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_torch_icon;
    public static final int switchCamera = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_switch_camera;
    public static final int skipIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_skip_icon;
    public static final int frameIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_frame_icon;
    public static final int maxFrameIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_max_frame_icon;
    public static final int multipageIcon = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_multipage_icon;
    public static final int helpImage = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_help_image;
    public static final int flipFirst = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_flip_first;
    public static final int flipSecond = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_flip_second;
    public static final int frameBorder = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_frame_border;
    public static final int hintBackground = hr.telleza.android.jimba.mUCI.bg.R.drawable.dr_hint_background;
}
