// Stand-in for the wallet SDK's missing internals: writes the SDK's log lines to the Android log.
package com.sybetra.mtp;

import android.util.Log;

final class LogWriter {
    private LogWriter() {
    }

    static void write(String tag, String category, String message) {
        Log.d(tag, category + ": " + message);
    }
}
