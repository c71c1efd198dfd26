// Stand-in for the document-reader SDK's chip-reading options ("RFIDTEST_OPTIONS"): which data groups to
// read; with nothing chosen, no options are sent (null).
package valvono.processing;

import app.result.model.DocumentResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RfidProcessor {
    public List<Integer> dataGroups = new ArrayList<>();
    public Boolean readAuthenticity;

    public JSONObject buildOptions(DocumentResults results) {
        if (dataGroups.isEmpty() && readAuthenticity == null) {
            return null;
        }
        JSONObject options = new JSONObject();
        try {
            options.put("dataGroups", new JSONArray(dataGroups));
            if (readAuthenticity != null) {
                options.put("readAuthenticity", readAuthenticity);
            }
            if (results != null && results.sessionId != null) {
                options.put("sessionId", results.sessionId);
            }
        } catch (JSONException e) {
            return null;
        }
        return options;
    }
}
