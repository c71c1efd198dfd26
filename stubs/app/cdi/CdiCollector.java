// Stand-in for the anti-fraud SDK's customer-device-information collector: the device's package,
// screen and locale, as {"message": "<base64 of the data>"}.
package app.cdi;

import android.content.Context;
import android.util.Base64;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class CdiCollector {
    private CdiCollector() {
    }

    public static String collect(Context context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            String data = new JSONObject()
                    .put("package", context.getPackageName())
                    .put("screen", metrics.widthPixels + "x" + metrics.heightPixels)
                    .put("density", metrics.densityDpi)
                    .put("locale", Locale.getDefault().toLanguageTag())
                    .toString();
            return new JSONObject()
                    .put("message", Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
