// Stand-in for Microblink's layout of the scan-screen controls.
package com.microblink.fragment.overlay.components.settings;

public class ControlsLayoutConfig {
    public final boolean showStatus;

    private ControlsLayoutConfig(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public static ControlsLayoutConfig createDefaultWithStatus() {
        return new ControlsLayoutConfig(true);
    }
}
