/*
 * Collects optional document-check flags and nested liveness parameters and turns them into one
 * JSON object. toJson writes each Boolean through JsonUtils under its wire key and embeds
 * OpticalCheckSettings.toJson output under livenessParams. It returns null when the object ends up
 * with no keys.
 */
package valvono.processing;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

public class ScanCheckSettings {

    public Boolean checkIpi;
    public Boolean checkPhotoEmbedding;
    public Boolean checkPhotoComparison;
    public Boolean checkBarcodeFormat;
    public Boolean checkImagePatterns;
    public Boolean checkExtOcr;
    public Boolean checkSecurityText;
    public Boolean checkLetterScreen;
    public Boolean checkLiveness;
    /**
     * Nested optical options that toJson embeds only when checkLiveness is not false.
     */
    public OpticalCheckSettings livenessParams;
    public Boolean checkAxial;
    public Boolean checkUvLuminescence;
    public Boolean checkIrb900;
    public Boolean checkIrVisibility;
    public Boolean checkExtMrz;
    public Boolean checkFibers;

    /**
     * Static factory returning a fresh instance with every field null.
     */
    public static ScanCheckSettings create() {
        return new ScanCheckSettings();
    }

    // Returns null when no option has been set.
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Written first, so the liveness branch below can then set the key to true. For example,
        // checkLiveness null with livenessParams set gives checkLiveness true, while checkLiveness
        // false skips the branch and leaves out the parameters.
        JsonUtils.putValue(json, "checkLiveness", this.checkLiveness);
        if (this.livenessParams != null) {
            Boolean bool = this.checkLiveness;
            // Liveness parameters force the liveness check on unless it was explicitly disabled.
            if (bool == null || bool.booleanValue()) {
                // livenessParams.toJson() returns null when none of its flags is set, and that
                // null is passed to putValue unchanged.
                JsonUtils.putValue(json, "livenessParams", this.livenessParams.toJson());
                JsonUtils.putBoolean(json, "checkLiveness", true);
            }
        }
        JsonUtils.putValue(json, "checkUVLuminiscence", this.checkUvLuminescence);
        JsonUtils.putValue(json, "checkIRB900", this.checkIrb900);
        JsonUtils.putValue(json, "checkImagePatterns", this.checkImagePatterns);
        JsonUtils.putValue(json, "checkFibers", this.checkFibers);
        JsonUtils.putValue(json, "checkExtMRZ", this.checkExtMrz);
        JsonUtils.putValue(json, "checkExtOCR", this.checkExtOcr);
        JsonUtils.putValue(json, "checkAxial", this.checkAxial);
        JsonUtils.putValue(json, "checkBarcodeFormat", this.checkBarcodeFormat);
        JsonUtils.putValue(json, "checkIRVisibility", this.checkIrVisibility);
        JsonUtils.putValue(json, "checkIPI", this.checkIpi);
        JsonUtils.putValue(json, "checkPhotoEmbedding", this.checkPhotoEmbedding);
        JsonUtils.putValue(json, "checkPhotoComparison", this.checkPhotoComparison);
        JsonUtils.putValue(json, "checkLetterScreen++", this.checkLetterScreen);
        JsonUtils.putValue(json, "checkSecurityText", this.checkSecurityText);
        // Same empty-means-null rule as OpticalCheckSettings.toJson, so a caller gets either a
        // non-empty object or null.
        if(json.length() > 0)
            return json;
        else return null;
    }
}
