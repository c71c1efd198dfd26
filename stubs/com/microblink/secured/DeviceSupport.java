// Stand-in for Microblink's check for a maker's camera extension: present when the maker's camera
// SDK jar is on the device.
package com.microblink.secured;

import java.io.File;

final class DeviceSupport {
    private DeviceSupport() {
    }

    static boolean isSupported() {
        return new File("/system/framework/scamera_sdk_util.jar").exists();
    }
}
