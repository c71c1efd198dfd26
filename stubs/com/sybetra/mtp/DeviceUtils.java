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

    /** The device as registration and provisioning describe it. */
    static CardAuthParams getCardAuthParams(Context context) {
        return new CardAuthParams(android.os.Build.MODEL, android.os.Build.MANUFACTURER, "Android",
                android.os.Build.VERSION.RELEASE);
    }

    /** The device can make an app its default contactless payment service. */
    static boolean supportsPaymentCategory(android.app.Activity activity) {
        return activity.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
                && android.nfc.NfcAdapter.getDefaultAdapter(activity) != null;
    }
}
