/*
 * Collects six optional Boolean check flags and turns them into JSON under upper-case wire keys
 * such as checkOVI.
 */
package valvono.processing;

import org.json.JSONObject;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

public class OpticalCheckSettings {

    public Boolean checkOvi;
    public Boolean checkMli;
    public Boolean checkHolo;
    public Boolean checkEd;
    public Boolean checkBlackAndWhiteCopy;
    public Boolean checkDynaprint;

    /**
     * Static factory that returns a fresh instance with every flag null.
     */
    public static OpticalCheckSettings create () {
        return new OpticalCheckSettings();
    }

    // Returns null when no option has been set.
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        JsonUtils.putValue(json, "checkOVI", this.checkOvi);
        JsonUtils.putValue(json, "checkMLI", this.checkMli);
        JsonUtils.putValue(json, "checkHolo", this.checkHolo);
        JsonUtils.putValue(json, "checkED", this.checkEd);
        JsonUtils.putValue(json, "checkBlackAndWhiteCopy", this.checkBlackAndWhiteCopy);
        JsonUtils.putValue(json, "checkDynaprint", this.checkDynaprint);

        // An empty object means no key was written. Returning null then lets ScanCheckSettings
        // tell unset parameters apart from set ones.
        if (json.length() > 0)
            return json;
        else
            return null;
    }
}
