/*
 * Fires an availability callback's camera-access-priorities hook directly, for code that must
 * invoke it itself.
 */
package camera.compat;

import android.hardware.camera2.CameraManager;

public abstract class CameraManagerHelper {

    public static void notifyAccessPrioritiesChanged(CameraManager.AvailabilityCallback callback) {
        callback.onCameraAccessPrioritiesChanged();
    }
}
