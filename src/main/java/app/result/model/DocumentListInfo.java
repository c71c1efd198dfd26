package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class DocumentListInfo {

    /**
     * Null or empty text returns null without parsing. Malformed JSON also returns null.
     */
    public static DocumentListInfo parse(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(json);
                return fromJson(obj);
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }
        } else {
            return null;
        }
    }

    public static DocumentListInfo fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            // Missing counts give 0. The strings come from optString, so they are not null.
            int countriesNumber = obj.optInt("countriesNumber");
            int documentsNumber = obj.optInt("documentsNumber");
            String description = obj.optString("description");
            String exportDate = obj.optString("export_date");
            String version = obj.optString("version");
            String id = obj.optString("id");
            // Size is null when the key is absent, which keeps "not given" distinct from a real
            // size of 0.
            Long size = obj.has("size") ? obj.optLong("size") : null;
            return new DocumentListInfo(id, version, exportDate, description, countriesNumber, documentsNumber, size);
        }
    }

    public final String id;
    public final String version;
    public final String exportDate;
    public final String description;
    public final int countriesNumber;
    public final int documentsNumber;
    public final Long size;

    /**
     * The argument order (id first) differs from the order the keys are read.
     */
    public DocumentListInfo(String id, String version, String exportDate, String description, int countriesNumber, int documentsNumber, Long size) {
        this.id = id;
        this.version = version;
        this.exportDate = exportDate;
        this.description = description;
        this.countriesNumber = countriesNumber;
        this.documentsNumber = documentsNumber;
        this.size = size;
    }

}
