// Stand-in for the document-reader SDK's request metadata sent to the core with each recognition.
package device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceMetadata {
    private DeviceMetadata() {
    }

    public static JSONObject create(String tag, String tenant, String env, String apiVersion, boolean rfid) {
        JSONObject metadata = new JSONObject();
        try {
            metadata.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            metadata.put("androidVersion", Build.VERSION.RELEASE);
            metadata.put("apiVersion", apiVersion);
            metadata.put("rfid", rfid);
            if (tag != null) metadata.put("tag", tag);
            if (tenant != null) metadata.put("tenant", tenant);
            if (env != null) metadata.put("env", env);
        } catch (JSONException e) {
            AppState.logError(e);
        }
        return metadata;
    }
}
