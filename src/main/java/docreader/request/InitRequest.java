/*
 * Builds the initialization JSON: initParam with the storage and application paths, processParam
 * taken from a parsed JSON string with delayedNNLoad added, blacklist from the request's result,
 * and a systemInfo block built from the context and request. If that string fails to parse,
 * processParam starts as an empty object.
 */
package docreader.request;

import android.content.Context;

import com.ralnevio.documentreader.api.o1_2;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import device.DeviceInfo;

import valvono.processing.BaseProcessRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InitRequest {

    public static String buildInitRequest(Context context, String storagePath, String applicationPath, BaseProcessRequest request) {
        JSONObject initParams = new JSONObject();
        JSONObject processParams = new JSONObject();
        try {
            processParams = new JSONObject(o1_2.a0().d().a());
        } catch (JSONException e) {
            o1_2.a0().b.e(e);
        }

        JsonUtils.putValue(processParams, "delayedNNLoad", request.isCompleted());
        // A non-null request key replaces applicationPath as the application path sent in
        // initParam.
        JsonUtils.putJsonOrString(initParams, "initParam", new PathParams(storagePath, request.getKey() == null ? applicationPath : request.getKey()).toJson());
        JsonUtils.putValue(initParams, "processParam", processParams);
        JsonUtils.putValue(initParams, "blacklist", request.getResult());

        JsonUtils.putJsonOrString(initParams, "systemInfo", DeviceInfo.collect(context, request).toString());

        return initParams.toString();
    }
}
