/*
 * Lazily opens one process-wide SharedPreferences file in device-protected storage and wraps it
 * with typed getters and setters. getPrefs is synchronized, so concurrent first calls create the
 * instance once. Every wrapper goes through it, so only the first caller's Context is used.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsStore {

    public static SharedPreferences prefs;

    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            String fileName = "ucs.sdk";
            // Device-protected storage is readable before the user first unlocks after boot,
            // unlike the default credential-protected storage.
            Context dps = context.createDeviceProtectedStorageContext();
            prefs = dps.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getInt2(String name, int def, Context ctx) {
        return getPrefs(ctx).getInt(name, def);
    }

    public static long getLong2(String name, long def, Context ctx) {
        return getPrefs(ctx).getLong(name, def);
    }

    public static String getString2(String name, String def, Context ctx) {
        return getPrefs(ctx).getString(name, def);
    }

    public static void putInt2(String name, int value, Context ctx) {
        // apply makes the value visible in memory at once but writes to disk asynchronously,
        // without reporting write failures.
        getPrefs(ctx).edit().putInt(name, value).apply();
    }

    public static void putLong2(String name, long value, Context ctx) {
        getPrefs(ctx).edit().putLong(name, value).apply();
    }

    public static void putString2(String name, String value, Context ctx) {
        getPrefs(ctx).edit().putString(name, value).apply();
    }
}
