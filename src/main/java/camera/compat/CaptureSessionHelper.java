/*
 * Thin static forwarders. One builds an output configuration from a size and a target class, and
 * the other fires a session state callback's capture-queue-empty event directly.
 */
package camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public abstract class CaptureSessionHelper {

    public static <T> OutputConfiguration createOutputConfiguration(Size size, Class<T> klass) {
        return OutputConfigurations.createOutputConfiguration(size, klass);
    }

    public static void notifyQueueEmpty(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
        callback.onCaptureQueueEmpty(session);
    }
}
