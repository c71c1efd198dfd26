// Stand-in for the wallet SDK's missing internals: device state.
package com.sybetra.mtp;

import android.app.KeyguardManager;
import android.content.Context;

final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceLocked();
    }
}
