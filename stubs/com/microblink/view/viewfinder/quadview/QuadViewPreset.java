// Stand-in for Microblink's presets of the detection outline.
package com.microblink.view.viewfinder.quadview;

public enum QuadViewPreset {
    DEFAULT_CORNERS_FROM_PHOTOPAY_ACTIVITY, DEFAULT_FROM_SCAN_ACTIVITY
}
