/*
 * Copies four keys of a JSON object into a plain DataBlock. Missing keys give an empty string for
 * data and 0 for the numbers, and null input gives null.
 */
package app.result.model;

import org.json.JSONObject;

public class DataBlock {

    public static DataBlock fromJson(JSONObject json) {
        if (json != null) {
            DataBlock dataBlock = new DataBlock();
            dataBlock.data = json.optString("Data");
            dataBlock.length = json.optInt("Length");
            dataBlock.status = json.optLong("Status");
            dataBlock.type = json.optInt("Type");
            return dataBlock;

        } else
            return null;
    }

    public String data;
    public int length;
    public long status;
    public int type;

}
