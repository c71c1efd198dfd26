// Stand-in for Microblink's log helper: tag from the caller (a class or a text), message and
// extra values appended.
package com.microblink.util;

public final class Log {
    private Log() {
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    private static String text(String message, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static void d(Object tag, String message, Object... args) {
        android.util.Log.d(tag(tag), text(message, args));
    }

    public static void e(Object tag, String message, Object... args) {
        android.util.Log.e(tag(tag), text(message, args));
    }

    public static void e(Object tag, Throwable error, String message, Object... args) {
        android.util.Log.e(tag(tag), text(message, args), error);
    }
}
