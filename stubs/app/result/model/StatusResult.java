// Stand-in for the document-reader SDK's overall status of a read, from the core's "Status" JSON: each
// check is 0 (failed), 1 (passed) or 2 (not done, the default).
package app.result.model;

import org.json.JSONObject;

public class StatusResult {
    public int overallStatus = 2;
    public int optical = 2;
    public int rfid = 2;
    public int portrait = 2;
    public int stopList = 2;

    public static StatusResult fromJson(JSONObject json) {
        StatusResult result = new StatusResult();
        if (json != null) {
            result.overallStatus = json.optInt("overallStatus", 2);
            result.optical = json.optInt("optical", 2);
            result.rfid = json.optInt("rfid", 2);
            result.portrait = json.optInt("portrait", 2);
            result.stopList = json.optInt("stopList", 2);
        }
        return result;
    }

    public SecurityResult getSecurityResult() {
        return new SecurityResult(optical);
    }

    /** The optical security result as the core codes it. */
    public static final class SecurityResult {
        private final int value;

        SecurityResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
