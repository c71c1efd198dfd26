/*
 * Holds face-matching service settings (endpoint, mode, an optional search block, match threshold,
 * timeout and proxy settings) and converts them to and from JSON. fromJson starts from a new
 * instance, so any key missing from the input keeps the field's default, and toJsonObject writes
 * the same keys back. The nested a_2 reads and writes the search object. Proxy values use
 * snake_case keys such as proxy_userpwd while the Java fields are camelCase.
 */
package com.ralnevio.documentreader.api.params;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

@SuppressWarnings("unused")
@Keep
public class FaceApiParams {

    /**
     * Defaults used by direct construction and by fromJson when a key is absent: mode "match",
     * threshold 75, serviceTimeout 3000; search and the proxy fields start null.
     */
    private String url = "https://faceapi.regulaforensics.com";
    private String mode = "match";
    private a_2 search;
    private int threshold = 75;
    private int serviceTimeout = 3000;
    private String proxy;
    private String proxyUserPwd;
    private Integer proxyType;

    public String getMode() {
        return mode;
    }

    public String getProxy() {
        return proxy;
    }

    public Integer getProxyType() {
        return proxyType;
    }

    public String getProxyUserPwd() {
        return proxyUserPwd;
    }

    public a_2 getSearch() {
        return search;
    }

    public int getServiceTimeout() {
        return serviceTimeout;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getUrl() {
        return url;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setProxyType(Integer proxyType) {
        this.proxyType = proxyType;
    }

    public void setProxyUserPwd(String proxyUserPwd) {
        this.proxyUserPwd = proxyUserPwd;
    }

    public void setSearch(a_2 search) {
        this.search = search;
    }

    public void setServiceTimeout(int serviceTimeout) {
        this.serviceTimeout = serviceTimeout;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null input gives null rather than an instance holding only defaults.
     */
    public static FaceApiParams fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        FaceApiParams faceApiParams = new FaceApiParams();
        // Each optString or optInt falls back to the value set at construction; for example
        // {"threshold": 90} yields threshold 90 with the default url, mode and serviceTimeout.
        faceApiParams.url = jsonObject.optString("url", faceApiParams.url);
        faceApiParams.mode = jsonObject.optString("mode", faceApiParams.mode);
        JSONObject searchJson = jsonObject.optJSONObject("search");
        // search is created only when the key holds a JSON object; otherwise it stays null and
        // toJsonObject leaves the key out.
        if (searchJson != null) {
            faceApiParams.search = new a_2();
            faceApiParams.search.a(searchJson);
        }
        faceApiParams.threshold = jsonObject.optInt("threshold", faceApiParams.threshold);
        faceApiParams.serviceTimeout = jsonObject.optInt("serviceTimeout", faceApiParams.serviceTimeout);
        faceApiParams.proxy = JsonUtils.optStringOrNull(jsonObject, "proxy");
        faceApiParams.proxyUserPwd = JsonUtils.optStringOrNull(jsonObject, "proxy_userpwd");
        faceApiParams.proxyType = JsonUtils.optInteger(jsonObject, "proxy_type");
        return faceApiParams;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putValue(jsonObject, "url", url);
        JsonUtils.putValue(jsonObject, "mode", mode);
        if (search != null)
            JsonUtils.putValue(jsonObject, "search", search.b());
        JsonUtils.putValue(jsonObject, "threshold", threshold);
        JsonUtils.putValue(jsonObject, "serviceTimeout", serviceTimeout);
        JsonUtils.putValue(jsonObject, "proxy", proxy);
        JsonUtils.putValue(jsonObject, "proxy_userpwd", proxyUserPwd);
        JsonUtils.putValue(jsonObject, "proxy_type", proxyType);
        return jsonObject;
    }

    /**
     * Search settings: a holds "limit" (default 100), b holds "threshold" (default 1) and c holds
     * "group_ids" (null until read).
     */
    public static class a_2 {
        public int[] c;
        public int a;
        public float b;

        public a_2() {
            a = 100;
            b = 1;
        }

        /**
         * Reads into an existing instance, so absent keys keep their current values; threshold is
         * read as a double and narrowed to float, e.g. 0.85 becomes 0.85f.
         */
        public void a(JSONObject jsonObject) {
            if (jsonObject == null)
                return;
            a = jsonObject.optInt("limit", a);
            b = (float)jsonObject.optDouble("threshold", b);
            c = JsonUtils.optIntArray(jsonObject, "group_ids");
        }

        /**
         * Writes the same three keys that a() reads, so b() on a parsed object reproduces its
         * limit, threshold and group ids.
         */
        public JSONObject b() {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putValue(jsonObject, "limit", a);
            JsonUtils.putValue(jsonObject, "threshold", b);
            JsonUtils.putIntArray(jsonObject, "group_ids", c);
            return jsonObject;
        }
    }
}
