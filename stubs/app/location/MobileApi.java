// Stand-in for the anti-fraud SDK's MobileApi (device data collection for the bank's risk engine):
// collects the device's own data as JSON; nothing is sent anywhere.
package app.location;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class MobileApi {
    private static MobileApi instance;
    private final Properties properties = new Properties();
    private boolean initialized;

    /** The given instance is kept when there is one; otherwise the shared one is made. */
    public static MobileApi getInstance(MobileApi existing) {
        if (existing != null) {
            return existing;
        }
        if (instance == null) {
            instance = new MobileApi();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void configure(Properties config) {
        properties.clear();
        if (config != null) {
            properties.putAll(config);
        }
    }

    public String collectInfo() throws JSONException {
        if (!initialized) {
            throw new IllegalStateException("MobileApi is not initialized");
        }
        JSONObject json = new JSONObject()
                .put("Manufacturer", Build.MANUFACTURER)
                .put("Model", Build.MODEL)
                .put("OsVersion", Build.VERSION.RELEASE)
                .put("SdkInt", Build.VERSION.SDK_INT)
                .put("Language", Locale.getDefault().toLanguageTag())
                .put("TimeZone", TimeZone.getDefault().getID())
                .put("Configuration", properties.getProperty("Configuration-key", ""));
        if ("1".equals(properties.getProperty("Add-timestamp-key"))) {
            json.put("Timestamp", System.currentTimeMillis());
        }
        return json.toString();
    }
}
