// Stand-in for the card payment engine's missing core: a logger writing to the Android log.
package support;

import android.util.Log;

import logging.Logger;

public final class DefaultLogger implements Logger {
    private final String tag;

    public DefaultLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    @Override
    public void e(Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void append(String format, Object... args) {
        d(format, args);
    }

    @Override
    public void log(String format, Object... args) {
        d(format, args);
    }
}
