/*
 * Null-tolerant helpers that write optional values into org.json objects and read them back.
 * Absent, null, empty or false values are skipped so the key is left out, and JSON errors are
 * logged instead of thrown. The readers return null for a missing key, so callers can tell it
 * apart from a present value.
 */
package com.ralnevio.documentreader.api.internal.utils;

import com.ralnevio.documentreader.api.AppServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    public static void putJsonOrString(JSONObject json, String param, String value) {
        if (json == null || param == null || value == null) {
            return;
        }
        try {
            // A value starting with "{" is stored as a nested object. If it fails to parse, the
            // exception is logged and the key stays unset.
            if (value.startsWith("{"))
                json.put(param, new JSONObject(value));
            else
                json.put(param, value);
        } catch (Exception e) {
            AppServices.getInstance().logger.logException(e);
        }
    }

    public static void putValue(JSONObject json, String param, Object value) {
        if (json == null || value == null) {
            return;
        }
        try {
            json.put(param, value);
        } catch (JSONException e) {
            AppServices.getInstance().logger.printStackTrace(e);
        }
    }

    public static void putArray(JSONObject json, String param, Object[] value) {
        // A null or empty array leaves the key out rather than writing [].
        if (json == null || value == null || value.length <= 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (Object val : value) {
            jsonArray.put(val);
        }
        try {
            json.put(param, jsonArray);
        } catch (JSONException e) {
            AppServices.getInstance().logger.printStackTrace(e);
        }
    }

    public static void putIntArray(JSONObject json, String param, int[] value) {
        if (json == null || value == null || value.length <= 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int val : value) {
            jsonArray.put(val);
        }
        try {
            json.put(param, jsonArray);
        } catch (JSONException e) {
            AppServices.getInstance().logger.printStackTrace(e);
        }
    }

    public static void putBoolean(JSONObject json, String param, boolean value) {
        // Only true is written; false leaves the key absent, so readers must treat a missing key
        // as false.
        if (json == null || !value) {
            return;
        }
        try {
            json.put(param, value);
        } catch (JSONException e) {
            AppServices.getInstance().logger.printStackTrace(e);
        }
    }

    public static Integer optInteger(JSONObject json, String param) {
        // A key that is present but holds a non-numeric value gives optInt's default of 0, not
        // null.
        return json.has(param) ? json.optInt(param) : null;
    }

    public static String optStringOrNull(JSONObject json, String param){
        return json.has(param) ? json.optString(param) : null;
    }

    /**
     * Returns null when the key is missing, is not an array or is empty; elements that are not
     * numbers become 0.
     */
    public static int[] optIntArray(JSONObject json, String param) {
        JSONArray array = json.optJSONArray(param);
        int[] results = null;
        if (array != null && array.length() > 0) {
            results = new int[array.length()];

            for (int i = 0; i < array.length(); i++) {
                results[i] = array.optInt(i);
            }
        }
        return results;
    }
}
