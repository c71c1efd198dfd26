/*
 * Collects text in memory until caching is on, a context is set and the length reaches bufferSize,
 * then moves it to a new file in the app cache directory. After that, every append goes straight
 * to that file. toString ends the collection: it closes the file stream and returns either the
 * in-memory text or the file path tagged with cachePrefix.
 */
package json;

import android.content.Context;

import app.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpillingBuffer {
    public StringBuilder buffer;
    public int bufferSize;
    public boolean cacheEnabled;
    public Context context;
    public File cacheFile;
    public java.io.OutputStream outputStream;

    public SpillingBuffer(Context context, int bufferSize, boolean cacheEnabled) {
        this.context = context;
        this.bufferSize = bufferSize;
        this.cacheEnabled = cacheEnabled;
        buffer = new StringBuilder(bufferSize);
    }

    /**
     * The file name starts as the current time in milliseconds, and an underscore is added while
     * that name exists, so N, then N_, then N__.
     */
    public final void spillToCache() {
        String uniqueStr = String.valueOf(System.currentTimeMillis());

        if(AppConstants.sdkEnabled) {
            new StringBuilder("started caching to: ").append(uniqueStr);
        }

        cacheFile = new File(context.getCacheDir(), String.valueOf(uniqueStr));

        // guarantee no two cache files will have identical names
        while(cacheFile.exists()) {
            uniqueStr += "_";
            cacheFile = new File(context.getCacheDir(), String.valueOf(uniqueStr));
        }

        try {
            outputStream = new java.io.BufferedOutputStream(new FileOutputStream(cacheFile));
            outputStream.write(buffer.toString().getBytes());

            // From here on outputStream is non-null, so later appends write to the file.
            buffer = null;
        } catch (Exception ignored) {
        }
    }

    public SpillingBuffer appendChar(char character) {
        if(outputStream != null) {
            try {
                outputStream.write(String.valueOf(character).getBytes());
            } catch (IOException ignored) { }
        } else {
            buffer.append(character);

            if(cacheEnabled && buffer.length() >= bufferSize && context != null) {
                spillToCache();
            }
        }

        return this;
    }

    public SpillingBuffer appendString(String text) {
        if(outputStream != null) {
            try {
                outputStream.write(text.getBytes());
            } catch (IOException ignored) { }
        } else {
            buffer.append(text);

            // For example, bufferSize 4 with appends of "ab" then "cde" gives length 5, which
            // spills on the second append.
            if(cacheEnabled && buffer.length() >= bufferSize && context != null) {
                spillToCache();
            }
        }

        return this;
    }

    /**
     * Call this only after the last append: it closes the file stream, and a spilled instance
     * keeps no buffer.
     */
    @Override
    public String toString() {
        if(outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (Exception ignored) { }
        }

        return cacheFile != null ? JsonStreamReader.cachePrefix + cacheFile.getPath() : buffer.toString();
    }
}
