/*
 * Holds optional image-quality thresholds and check flags and turns them into one JSON object.
 * toJson writes each boxed field through JsonUtils.putValue under a key of the same name. It turns
 * the expectedPass check ids into names through toResultNames and writes them as an array.
 */
package valvono.processing;

import selvovel.ImageCheckNames;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

public class ImageQualitySettings {
    public Integer dpiThreshold;
    public Integer angleThreshold;
    public Boolean focusCheck;
    public Boolean glaresCheck;
    public Boolean colornessCheck;
    public Boolean moireCheck;
    /**
     * Holds check ids, not names; toJson turns them into names and drops any id that has no name.
     */
    public int[] expectedPass;
    public Integer documentPositionIndent;
    public Double brightnessThreshold;
    public Boolean occlusionCheck;

    // Maps check ids to their names, skipping ids without a name.
    public static String[] toResultNames(int[] checks) {
        if (checks != null) {
            String name;
            List<String> resultNames = new ArrayList<>();
            for (int check : checks) {
                name = ImageCheckNames.getCheckName(check);
                if (name != null) {
                    resultNames.add(name);
                }
            }
            // A zero-length array argument makes toArray allocate a String[] of exactly the
            // collected size. For example, ids {a, b, c} where b has no name give a two-element
            // array.
            return resultNames.toArray(new String[0]);
        }
        // A null input gives an empty array rather than null, so toJson always hands putArray a
        // non-null array.
        return new String[0];
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "dpiThreshold", this.dpiThreshold);
        JsonUtils.putValue(json, "angleThreshold", this.angleThreshold);
        JsonUtils.putValue(json, "focusCheck", this.focusCheck);
        JsonUtils.putValue(json, "glaresCheck", this.glaresCheck);
        JsonUtils.putValue(json, "colornessCheck", this.colornessCheck);
        JsonUtils.putValue(json, "moireCheck", this.moireCheck);
        JsonUtils.putValue(json, "documentPositionIndent", this.documentPositionIndent);
        JsonUtils.putValue(json, "brightnessThreshold", this.brightnessThreshold);
        JsonUtils.putValue(json, "occlusionCheck", this.occlusionCheck);
        JsonUtils.putArray(json, "expectedPass", toResultNames(this.expectedPass));
        return json;
    }
}
