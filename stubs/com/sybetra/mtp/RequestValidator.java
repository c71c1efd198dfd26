// Stand-in for the wallet SDK's missing internals: the checks each wallet call makes before it starts (listener, registration, context, permissions, device).
package com.sybetra.mtp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

final class RequestValidator {
    /** No error: the check passed. */
    static final int OK = 0;

    private RequestValidator() {
    }

    static boolean checkListener(MeaCoreListener listener) {
        return listener != null;
    }

    /** The platform must be registered; a failure is told to the listener (if any) as 102. */
    static boolean checkRegistered(MeaCoreListener listener) throws NotInitializedException {
        if (MeaTokenPlatform.isRegistered()) {
            return true;
        }
        CallbackNotifier.notifyFailure(listener, new ApiError(102, "Token platform is not registered"));
        return false;
    }

    static boolean checkContext(Context context, MeaCoreListener listener) {
        if (context != null) {
            return true;
        }
        CallbackNotifier.notifyFailure(listener, new ApiError(505, "Context is null."));
        return false;
    }

    /** The wallet talks to its server: the app must hold the INTERNET permission. */
    static boolean checkPermissions(Context context, MeaCoreListener listener) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        CallbackNotifier.notifyFailure(listener, new ApiError(501, "Permission " + Manifest.permission.INTERNET + " is missing."));
        return false;
    }

    /** The device keys need the Android keystore of API 23 or later; a failure is also told to the listener. */
    static int checkGeneric(MeaCoreListener listener) {
        if (Build.VERSION.SDK_INT >= 23) {
            return OK;
        }
        CallbackNotifier.notifyFailure(listener, new ApiError(103, "Android version is not supported."));
        return 103;
    }

    /** A device verification (unlock or fingerprint) needs a secure lock screen. */
    static int checkSetup(Context context, CardInfo cvmConfig) {
        if (cvmConfig.isDeviceCdCvmUsed() && !cvmConfig.isDeviceUnlockSet()) {
            return 902;
        }
        return OK;
    }

    /** Contactless payments need host card emulation. */
    static boolean checkSupport(Context context, MeaCoreListener listener) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
            return true;
        }
        CallbackNotifier.notifyFailure(listener, new ApiError(104, "Host card emulation is not available."));
        return false;
    }
}
