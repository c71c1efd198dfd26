/*
 * Builds a DocumentType from a JSON object. ID and DocumentName come from the top level, and
 * everything else comes from the nested FDSIDList object. Without FDSIDList, only id and name are
 * filled and the other fields keep their defaults. Any exception is passed to o1_2.a0().b.a and
 * yields null.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentType {

    public static DocumentType fromJson(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                final DocumentType documentType = new DocumentType();
                documentType.id = jsonObj.optInt("ID");
                documentType.name = jsonObj.optString("DocumentName");

                JSONObject fdsidListObj = jsonObj.optJSONObject("FDSIDList");
                if (fdsidListObj != null) {
                    documentType.type = fdsidListObj.optInt("dType");
                    documentType.mrz = fdsidListObj.optBoolean("dMRZ");
                    documentType.countryName = fdsidListObj.optString("dCountryName");
                    documentType.year = fdsidListObj.optString("dYear");
                    documentType.format = fdsidListObj.optInt("dFormat");
                    documentType.icaoCode = fdsidListObj.optString("ICAOCode");
                    // Unlike the other strings, description is null rather than empty when the key
                    // is missing.
                    documentType.description = fdsidListObj.optString("dDescription", null);
                    documentType.deprecated = fdsidListObj.optBoolean("isDeprecated");
                    // page_idx is read from the outer object but only inside this branch, so it
                    // stays 0 when FDSIDList is absent.
                    documentType.pageIndex = jsonObj.optInt("page_idx");

                    final JSONArray array = fdsidListObj.optJSONArray("List");
                    // fields stays null when List is missing or empty. Non-numeric entries become
                    // 0, so [3, "x", 7] gives {3, 0, 7}.
                    if (array != null && array.length() > 0) {
                        int[] fields = new int[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            fields[i] = array.optInt(i);
                        }
                        documentType.fields = fields;
                    }

                }

                return documentType;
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
