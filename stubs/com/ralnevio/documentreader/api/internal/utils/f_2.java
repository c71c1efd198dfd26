// Stands in for the document reader's JSON helper under its shrunk name: forwards to JsonUtils.
package com.ralnevio.documentreader.api.internal.utils;

import org.json.JSONObject;

public final class f_2 {
    private f_2() {
    }

    public static int[] a(JSONObject json, String param) { return JsonUtils.optIntArray(json, param); }
    public static Integer b(JSONObject json, String param) { return JsonUtils.optInteger(json, param); }
    public static String c(JSONObject json, String param) { return JsonUtils.optStringOrNull(json, param); }
    public static void e(JSONObject json, String param, int[] value) { JsonUtils.putIntArray(json, param, value); }
    public static void f(JSONObject json, String param, String value) { JsonUtils.putJsonOrString(json, param, value); }
    public static void h(JSONObject json, String param, Object value) { JsonUtils.putValue(json, param, value); }
}
