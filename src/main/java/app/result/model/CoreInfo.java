/*
 * Reads the core mode and version strings from JSON, parses the DocList string as nested JSON
 * through DocumentListInfo.parse, and builds an immutable CoreInfo.
 */
package app.result.model;

import org.json.JSONObject;

public class CoreInfo {

    public static CoreInfo fromJson(JSONObject json) {
        if (json != null) {
            final String coreMode = json.optString("CoreMode"),
                    coreVersion = json.optString("CoreVersion");
            DocumentListInfo docList = DocumentListInfo.parse(json.optString("DocList"));
            // apiVersion is a fixed literal and never comes from the JSON, while docList is null
            // when DocList is missing, empty or malformed.
            return new CoreInfo("7.7.11299", coreVersion, coreMode, docList);
        } else
            return null;
    }

    public final String apiVersion;
    public final String coreVersion;
    public final String coreMode;
    public final DocumentListInfo docList;

    public CoreInfo(String apiVersion, String coreVersion, String coreMode, DocumentListInfo docList) {
        this.apiVersion = apiVersion;
        this.coreVersion = coreVersion;
        this.coreMode = coreMode;
        this.docList = docList;
    }
}
