// Stand-in for the wallet SDK's missing internals: debug settings: on only in a debuggable app, where the SDK logs and keeps its data readable.
package com.sybetra.mtp;

import android.content.Context;

final class DebugOptions {
    private static boolean enabled;
    private static boolean logging;

    private DebugOptions() {
    }

    static void load(Context context, PlatformLibrary properties) {
        enabled = properties.isDebuggable();
    }

    /** Logging follows the stored "DEBUG_LOGGING" preference, and only in a debuggable app. */
    static void configureLogging(PreferenceStore preferences) {
        logging = enabled && preferences.getBoolean("DEBUG_LOGGING");
    }

    static boolean isEnabled() {
        return enabled;
    }

    static boolean isLogging() {
        return logging;
    }

    /** Logs that the wallet runs with debug settings. */
    static void apply(Context context, LocalDataStore lde, PlatformLibrary properties) {
        LogWriter.write("DebugOptions", "debug", "debug options on for " + context.getPackageName());
    }
}
