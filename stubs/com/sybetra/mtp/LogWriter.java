// Stand-in for the wallet SDK's missing internals: writes the SDK's log lines to the Android log.
package com.sybetra.mtp;

import android.util.Log;

final class LogWriter {
    private LogWriter() {
    }

    static void write(String tag, String category, String message) {
        Log.d(tag, category + ": " + message);
    }

    static void logException(String tag, Exception e) {
        Log.w(tag, e.getMessage(), e);
    }

    /** The message is a String.format pattern over the arguments. */
    static void logError(String tag, int errorCode, String format, Object... args) {
        Log.e(tag, errorCode + ": " + String.format(format, args));
    }
}
