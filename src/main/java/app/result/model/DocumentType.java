package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentType {

    /**
     * Returns null for null input or on an exception. id and name are read even when FDSIDList is
     * absent.
     */
    public static DocumentType fromJson(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                final DocumentType obj = new DocumentType();
                obj.id = jsonObj.optInt("ID");
                obj.name = jsonObj.optString("DocumentName");

                JSONObject fdsidListObj = jsonObj.optJSONObject("FDSIDList");
                if (fdsidListObj != null) {
                    obj.type = fdsidListObj.optInt("dType");
                    obj.mrz = fdsidListObj.optBoolean("dMRZ");
                    obj.countryName = fdsidListObj.optString("dCountryName");
                    obj.year = fdsidListObj.optString("dYear");
                    obj.format = fdsidListObj.optInt("dFormat");
                    obj.icaoCode = fdsidListObj.optString("ICAOCode");
                    // Unlike the other strings, description defaults to null when missing.
                    obj.description = fdsidListObj.optString("dDescription", null);
                    obj.deprecated = fdsidListObj.optBoolean("isDeprecated");
                    // page_idx is read only when FDSIDList exists. Otherwise pageIndex stays 0.
                    obj.pageIndex = jsonObj.optInt("page_idx");

                    final JSONArray array = fdsidListObj.optJSONArray("List");
                    // fields stays null, not empty, when the list is missing or has no entries.
                    if (array != null && array.length() > 0) {
                        int[] fields = new int[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            fields[i] = array.optInt(i);
                        }
                        obj.fields = fields;
                    }

                }

                return obj;
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }
        } else
            return null;
    }

    public int id;
    public String name;
    public int type;
    public boolean mrz;
    public String countryName;
    public String year;
    public int format;
    public String icaoCode;
    public String description;
    public boolean deprecated;
    public int[] fields;
    public int pageIndex;
}
