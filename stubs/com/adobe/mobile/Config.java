// Stand-in for Adobe Mobile's Config (analytics life-cycle collection): counts launches and keeps the
// session start and pause times in the app's own preferences; nothing is sent anywhere.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class Config {
    static final String PREFS = "ADBMobileStandIn";
    private static Context context;
    private static boolean debugLogging;

    private Config() {
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static void setDebugLogging(Boolean enabled) {
        debugLogging = Boolean.TRUE.equals(enabled);
    }

    /** A resume starts a new session (and counts a launch) unless the last pause was under 5 minutes ago. */
    public static void collectLifecycleData(Activity activity) {
        if (context == null) {
            setContext(activity);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long pausedAt = prefs.getLong("pausedAt", 0L);
        if (pausedAt == 0L || now - pausedAt > 300_000L) {
            int launches = prefs.getInt("launches", 0) + 1;
            prefs.edit().putInt("launches", launches).putLong("sessionStart", now).remove("pausedAt").apply();
            log("lifecycle: launch " + launches);
        }
    }

    public static void pauseCollectingLifecycleData() {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("pausedAt", System.currentTimeMillis()).apply();
        log("lifecycle: paused");
    }

    static void log(String message) {
        if (debugLogging) {
            Log.d("ADBMobile", message);
        }
    }
}
