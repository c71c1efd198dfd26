// Stand-in for the wallet SDK's missing internals: time checks.
package com.sybetra.mtp;

final class TimeUtils {
    private TimeUtils() {
    }

    static boolean isWithinSeconds(long timestampMillis, int seconds) {
        long age = System.currentTimeMillis() - timestampMillis;
        return timestampMillis > 0 && age >= 0 && age <= seconds * 1000L;
    }

    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /** UTC time of the milliseconds, as ISO-8601 with milliseconds. */
    static String toIso8601(long timestampMillis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(ISO_8601, java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(timestampMillis));
    }

    static boolean isValidIso8601(String text) {
        if (text == null) {
            return false;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(ISO_8601, java.util.Locale.US);
        format.setLenient(false);
        return format.parse(text, new java.text.ParsePosition(0)) != null;
    }
}
