// Stand-in for the document-reader SDK's recognition (process) parameters: the settings sent to the core
// as "processParam" JSON with each request. Unset (null) values are left out of the JSON.
package valvono.processing;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.params.FaceApiParams;

import docreader.request.FaceMetadata;

import org.json.JSONArray;
import org.json.JSONObject;

import selvovel.LogLevel;

public class Certificate2 {
    public String scenario = "";
    public String captureButtonScenario;
    public String sessionTag;
    public String sessionLogFolder;
    public Boolean displayMetadata;
    public Boolean dynamicPdfDocument;
    public Boolean multipageProcessing;
    public Boolean manualCrop;
    public Boolean logs;
    public Boolean logToFile;
    public LogLevel logLevel;
    public Boolean useFaceApi;
    public FaceApiParams faceApiParams;
    public FaceMetadata[] faceMetadata;
    public Boolean flashAllowed;
    public Boolean enableFlash;
    public Boolean scanCheckEnabled;
    public ScanCheckSettings scanCheckSettings;
    public ImageQualitySettings imageQA = new ImageQualitySettings();
    /** The document corners the user set in manual crop, sent with the next request. */
    public app.result.model.PositionResult positionResult;
    /** Shrunk name the result parser reads: whether a visible-light image counts for the page. */
    public Boolean f = Boolean.FALSE;

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public boolean isManualCrop() {
        return manualCrop != null && manualCrop;
    }

    public Boolean getLogEnabled() {
        return logs;
    }

    public Boolean isLogEnabled() {
        return logs;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "scenario", scenario);
        JsonUtils.putValue(json, "captureButtonScenario", captureButtonScenario);
        JsonUtils.putValue(json, "sessionLogFolder", sessionLogFolder);
        JsonUtils.putValue(json, "displayMetadata", displayMetadata);
        JsonUtils.putValue(json, "generateDoublePageSpreadImage", dynamicPdfDocument);
        JsonUtils.putValue(json, "multipageProcessing", multipageProcessing);
        JsonUtils.putValue(json, "manualCrop", manualCrop);
        JsonUtils.putValue(json, "log", logs);
        JsonUtils.putValue(json, "logLevel", logLevel == null ? null : logLevel.toString());
        JsonUtils.putValue(json, "useFaceApi", useFaceApi);
        JsonUtils.putValue(json, "faceApi", faceApiParams == null ? null : faceApiParams.toJsonObject());
        JsonUtils.putValue(json, "checkLiveness", scanCheckEnabled);
        JsonUtils.putValue(json, "livenessParams", scanCheckSettings == null ? null : scanCheckSettings.toJson());
        JsonUtils.putValue(json, "imageQA", imageQA == null ? null : imageQA.toJson());
        if (positionResult != null && positionResult.point0 != null && positionResult.point1 != null
                && positionResult.point2 != null && positionResult.point3 != null) {
            JSONArray corners = new JSONArray();
            corners.put(positionResult.point0.toJson()).put(positionResult.point1.toJson())
                    .put(positionResult.point2.toJson()).put(positionResult.point3.toJson());
            JsonUtils.putValue(json, "manualCropPoints", corners);
        }
        if (faceMetadata != null) {
            JSONArray array = new JSONArray();
            for (FaceMetadata metadata : faceMetadata) {
                array.put(metadata.toJson());
            }
            JsonUtils.putValue(json, "faceMetaData", array);
        }
        return json.toString();
    }

    public String getRequest() {
        return toJson();
    }

    public String getProcessParamsJson() {
        return toJson();
    }

    /** Shrunk name of toJson() that the request builders call. */
    public String a() {
        return toJson();
    }
}
