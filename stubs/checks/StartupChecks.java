// Stand-in for the document-reader SDK's start checks: each refusal is reported to the listener as code 4
// with an error, and the start goes no further.
package checks;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.result.error.ChipErrorException;
import app.result.model.RegionSpec;
import camera.CameraConfig;
import com.ralnevio.documentreader.api.DocumentReaderSession;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import engine.callback.ProgressListener;
import rfid.ResultCallback;

public final class StartupChecks {
    private StartupChecks() {
    }

    public static boolean isCallbackValid(ResultCallback callback, IUniversalNfcTag tag) {
        if (callback == null) {
            return false;
        }
        if (tag == null) {
            callback.onResult(4, null, new ChipErrorException(400, "Tag cannot be null"));
            return false;
        }
        return true;
    }

    /** True when the camera cannot start: no listener, no context, no options or no reader. */
    public static boolean needsReinit(ProgressListener listener, CameraConfig options, Context context) {
        if (listener == null) {
            return true;
        }
        if (context == null || options == null) {
            listener.notifyProgress(4, null, new ChipErrorException(400, context == null ? "Context cannot be null" : "Config cannot be null"));
            return true;
        }
        if (!DocumentReaderSession.getInstance().isInitialized()) {
            listener.notifyProgress(4, null, new ChipErrorException(500, "Document Reader is not initialized"));
            return true;
        }
        return false;
    }

    public static boolean checkPermissions(Context context, ProgressListener listener, boolean cropEnabled, Object unused) {
        if (cropEnabled) {
            listener.notifyProgress(4, null, new ChipErrorException("Already in process"));
            return false;
        }
        return true;
    }

    public static boolean checkCamera(Context context, RegionSpec region, int cameraId, int resolutionMode) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
