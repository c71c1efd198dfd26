// Stand-in for the document-reader SDK's raw chip data group (its core is not served).
package rfid;

import org.json.JSONObject;

public class RfidRawEntry {
    public int dataGroup;
    public String data;

    public static RfidRawEntry fromJson(JSONObject json) {
        RfidRawEntry entry = new RfidRawEntry();
        entry.dataGroup = json.optInt("RFID_Type");
        entry.data = json.optString("Data");
        return entry;
    }
}
