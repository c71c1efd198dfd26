// Stand-in for the document-reader SDK's device description sent to the core at init ("systemInfo"): the
// device, the app and the licence the app passed in (Base64), which the core checks.
package device;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import valvono.processing.BaseProcessRequest;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static JSONObject collect(Context context, BaseProcessRequest request) {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("packageName", context.getPackageName());
            info.put("apiVersion", request.describe());
            byte[] licence = request.getPayload();
            if (licence != null) {
                info.put("license", Base64.encodeToString(licence, Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            AppState.logError(e);
        }
        return info;
    }

    /** Id of the camera the capture runs on, as the capture screen sets it. */
    public static String cameraId;
    private static String packageName;

    public static void init(Context context) {
        packageName = context.getPackageName();
    }

    /** Description of a recorded capture video: its size and the device it was taken on. */
    public static JSONObject readVideoMetadata(java.io.File video) {
        JSONObject metadata = new JSONObject();
        try {
            metadata.put("fileName", video.getName());
            metadata.put("size", video.length());
            metadata.put("cameraId", cameraId);
            metadata.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            metadata.put("packageName", packageName);
        } catch (JSONException e) {
            AppState.logError(e);
        }
        return metadata;
    }
}
