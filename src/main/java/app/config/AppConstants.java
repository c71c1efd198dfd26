/*
 * Fixed application settings held as public static final fields; callers read them statically, and
 * these constants are inlined at compile time.
 */
package app.config;

public abstract class AppConstants {
    public static final boolean sdkEnabled = true;
    public static final boolean logEnabled = true;
    public static final boolean strictMode = false;
    public static final String appId = "com.example.android.app";
    public static final int maxAttempts = 5;
    public static final int initialStep = 1;
    public static final String languageCode = "en";
}
