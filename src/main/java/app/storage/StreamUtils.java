/*
 * Copies character streams through a buffer and reads a whole InputStream into a String in a named
 * charset. copy allocates the buffer and copyWithBuffer does the loop, returning the number of
 * chars moved.
 */
package app.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class StreamUtils {

    public static long copy(Reader reader, Writer writer) throws IOException {
        // 1 << 12 is a 4096-char buffer.
        char[] buffer = new char[1 << 12];
        return copyWithBuffer(reader, writer, buffer);
    }

    public static long copyWithBuffer(Reader reader, Writer writer, char[] buffer) throws IOException {
        long total = 0;
        int n = reader.read(buffer);
        while (-1 != n) {
            writer.write(buffer, 0, n);
            total += n;
            n = reader.read(buffer);
        }
        return total;
    }

    public static String readToString(InputStream in, String charset) throws IOException {
        // try-with-resources closes the reader, and with it the input stream, even when copying
        // fails. An unknown charset name throws UnsupportedEncodingException.
        try (Reader reader = new InputStreamReader(in, charset);
             StringWriter writer = new StringWriter()) {
            copy(reader, writer);
            return writer.toString();
        }
    }
}
