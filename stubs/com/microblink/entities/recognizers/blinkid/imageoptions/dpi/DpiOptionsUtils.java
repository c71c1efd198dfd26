// Stand-in for Microblink's resolution check: a document image resolution is 100 to 400 dpi.
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

public final class DpiOptionsUtils {
    public static final int MIN_DPI = 100;
    public static final int MAX_DPI = 400;

    private DpiOptionsUtils() {
    }

    public static void checkDpiRange(int dpi) {
        if (dpi < MIN_DPI || dpi > MAX_DPI) {
            throw new IllegalArgumentException("DPI must be from " + MIN_DPI + " to " + MAX_DPI + ", not " + dpi);
        }
    }
}
