/*
 * Describes a document list as an immutable value. parse accepts the list as JSON text, as
 * CoreInfo supplies it, and hands the parsed object to fromJson. Null or empty text returns null
 * without logging, while malformed text is passed to o1_2.a0().b.a and also returns null. fromJson
 * reads every key with the org.json defaults of 0 and empty string.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class DocumentListInfo {

    public static DocumentListInfo parse(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return fromJson(jsonObject);
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }
        } else {
            return null;
        }
    }

    public static DocumentListInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            int countriesNumber = json.optInt("countriesNumber");
            int documentsNumber = json.optInt("documentsNumber");
            String description = json.optString("description");
            String exportDate = json.optString("export_date");
            String version = json.optString("version");
            String id = json.optString("id");
            // size stays null when the key is absent, so callers can tell absence from a real 0. A
            // present but non-numeric value reads as 0.
            Long size = json.has("size") ? json.optLong("size") : null;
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
