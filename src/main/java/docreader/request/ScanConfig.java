/*
 * Describes a camera frame, namely its size, type, crop edges, rotation, light, page index and
 * optional exposure values, and serializes it as an image request's imageInputParam. cameraType,
 * enableFlash and flashAllowed are not written by toJson; ImageRequest reads them directly.
 */
package docreader.request;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class ScanConfig {

    public int rotation;
    public int frameLeft;
    public int frameBottom;
    public int frameRight;
    public int frameTop;
    public int type;
    public int height;
    public int width;
    public double exposureTime;
    public double frameDuration;
    public int sensorSensitivity;
    public int resolutionType;
    /**
     * Defaults to 6 and is always serialized.
     */
    public int light = 6;
    public int pageIndex;
    public String cameraType;
    public Float brightnessValue;
    public Integer ppmIn;
    public boolean disableFrameShift;
    public boolean enableFlash;
    /**
     * Null means unset; ImageRequest copies it onto the request only while building.
     */
    public Boolean flashAllowed = null;

    public ScanConfig(int width, int height, int type) {
        this.width = width;
        this.height = height;
        this.type = type;
        // -1 marks these three values as unset so toJson omits them; a value of 0 is still sent,
        // since 0 > -1.
        exposureTime = -1;
        frameDuration = -1;
        sensorSensitivity = -1;
        cameraType = "back";
        resolutionType = 0;
    }

    /**
     * @return The configuration json.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rotation", rotation);
            jsonObject.put("frameLeft", frameLeft);
            jsonObject.put("frameBottom", frameBottom);
            jsonObject.put("frameRight", frameRight);
            jsonObject.put("frameTop", frameTop);
            jsonObject.put("type", type);
            jsonObject.put("height", height);
            jsonObject.put("width", width);

            // Each optional key is written only when set, so its absence means the default.
            if (exposureTime > -1) {
                jsonObject.put("exposureTime", exposureTime);
            }
            if (frameDuration > -1) {
                jsonObject.put("frameDuration", frameDuration);
            }
            if (sensorSensitivity > -1) {
                jsonObject.put("sensorSensitivity", sensorSensitivity);
            }
            jsonObject.put("resolutionType", resolutionType);
            jsonObject.put("light", light);
            if (ppmIn != null) {
                jsonObject.put("ppmIn", ppmIn);
            }
            // Sent only when true, and under the key disableFrameShiftIR.
            if (disableFrameShift) {
                jsonObject.put("disableFrameShiftIR", true);
            }
            if (brightnessValue != null) {
                jsonObject.put("brightnessValue", brightnessValue);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            o1_2.a0().b.a(e);
        }
        // On failure an empty string is returned, and ImageRequest passes it on as
        // imageInputParam.
        return "";
    }

}
