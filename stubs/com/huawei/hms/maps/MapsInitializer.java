// Stand-in for Huawei HMS Maps: keeps the API key; the stand-in needs none.
package com.huawei.hms.maps;

public final class MapsInitializer {
    private static String apiKey;

    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
