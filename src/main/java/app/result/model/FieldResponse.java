/*
 * Flattens a two-level JSON structure, where each fieldList entry holds a valueList, into one list
 * of FieldValue objects in array order. Each value object without its own fieldType first receives
 * its parent's by a write into the input JSON, and is then passed to FieldValue.fromJson. Missing
 * or non-object levels are skipped, so non-null input always yields a non-null, possibly empty,
 * list.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldResponse {

    public static FieldResponse fromJson(JSONObject jsonBuff) {
        if (jsonBuff != null) {
            FieldResponse fieldResponse = new FieldResponse();
            List fieldValues = new ArrayList();
            JSONArray arrFields = jsonBuff.optJSONArray("fieldList");
            if (arrFields != null) {
                for (int i = 0; i < arrFields.length(); i++) {
                    JSONObject jsonFldValues = arrFields.optJSONObject(i);
                    if (jsonFldValues != null) {
                        JSONArray arrValues = jsonFldValues.optJSONArray("valueList");
                        if (arrValues != null) {
                            for (int j = 0; j < arrValues.length(); j++) {
                                JSONObject jsonVal = arrValues.optJSONObject(j);
                                if (jsonVal != null) {
                                    try {
                                        // Copying the parent type matters because
                                        // FieldValue.fromJson would otherwise fall back to 201. A
                                        // parent with no fieldType passes 0, not 201. For example,
                                        // {fieldType:25, valueList:[{}, {fieldType:30}]} yields
                                        // types 25 and 30.
                                        if (!jsonVal.has("fieldType")) {
                                            int fieldType = jsonFldValues.optInt("fieldType");
                                            jsonVal.put("fieldType", fieldType);
                                        }
                                    } catch (JSONException e) {
                                        // A failed put is logged through o1_2.a0().b.e, and the
                                        // value is still parsed without the copied type.
                                        o1_2.a0().b.e(e);
                                    }

                                    FieldValue value = FieldValue.fromJson(jsonVal);
                                    if (value != null)
                                        fieldValues.add(value);
                                }
                            }
                        }
                    }
                }
            }

            fieldResponse.fields = fieldValues;
            return fieldResponse;
        } else
            return null;
    }

    public List fields;

    public FieldResponse() {
        fields = new ArrayList();
    }
}
