// Stand-in for the document-reader SDK's argument checks before a recognition: a missing argument is
// reported to the listener as code 4 with error 400 and the recognition does not start.
package validation;

import android.content.Context;

import app.result.error.ChipErrorException;
import engine.callback.ProgressListener;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static boolean checkArgs(ProgressListener listener, Object data, Object config) {
        if (listener == null) {
            return false;
        }
        if (data == null || config == null) {
            listener.notifyProgress(4, null, new ChipErrorException(400, data == null ? "Input data is null" : "Config is null"));
            return false;
        }
        return true;
    }

    public static boolean checkBitmapArgs(ProgressListener listener, Object unused, Object bitmap, Object request) {
        return checkArgs(listener, bitmap, request);
    }

    public static boolean checkCropArgs(Context context, ProgressListener listener, boolean manualCropEnabled) {
        if (listener == null) {
            return false;
        }
        if (context == null) {
            listener.notifyProgress(4, null, new ChipErrorException(400, "Context cannot be null"));
            return false;
        }
        return true;
    }
}
