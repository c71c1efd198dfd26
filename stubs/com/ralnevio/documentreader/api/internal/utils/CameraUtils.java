// Stand-in for the document-reader SDK's camera helper: how many cameras Android offers (the resolution mode
// does not change the count here).
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class CameraUtils {
    private CameraUtils() {
    }

    public static int getCameraCount(Context context, int resolutionMode) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            return manager == null ? 0 : manager.getCameraIdList().length;
        } catch (CameraAccessException | RuntimeException e) {
            return 0;
        }
    }
}
