/*
 * Builds one field value from JSON by decoding the Base64 value text into the inherited data array
 * and reading its type, light index, container type, rectangle and page indexes. Any exception,
 * such as malformed Base64, is handed to o1_2.a0().b.a and returns null.
 */
package app.result.model;

import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class FieldValue extends DocReaderBitmap {

    public static FieldValue fromJson(JSONObject json) {
        if (json != null) {
            try {
                FieldValue fieldValue = new FieldValue();
                // Absent keys fall back to 201 for fieldType, 6 for lightIndex and 0 for
                // containerType, and fieldRect is null when its key is absent.
                fieldValue.fieldType = json.optInt("fieldType", 201);
                fieldValue.lightIndex = json.optInt("lightIndex", 6);
                String b64Data = json.optString("value");
                fieldValue.data = Base64.decode(b64Data, 3);
                fieldValue.containerType = json.optInt("containerType", 0);
                fieldValue.fieldRect = Margins.fromJson(json.optJSONObject("fieldRect"));
                fieldValue.pageIndex = json.optInt("pageIndex");
                fieldValue.originalPageIndex = json.optInt("originalPageIndex");

                return fieldValue;
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }

        } else
            return null;
    }

    public int fieldType;
    public int containerType;
    public Margins fieldRect;
    public int pageIndex;
    public int originalPageIndex;
    /**
     * The initializer 0 applies only to instances built directly, because fromJson replaces it
     * with 6 when the key is missing.
     */
    public int lightIndex = 0;
}
