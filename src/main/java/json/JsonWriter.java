package json;

import android.content.Context;

import app.config.AppConstants;
import app.options.WriterOptions;
import app.streams.CodedException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Streaming JSON writer. The state field records the last token written, so commas are inserted
 * automatically between values and members.
 */
public class JsonWriter {
    /**
     * Marker prefix, starting with character 0, for strings whose remainder is a content URI.
     * writeString streams that file Base64 encoded instead of writing the text.
     */
    public static final String FILE_PREFIX = (char)0 + AppConstants.appId + "jsonrpc_fileasb64:";

    public static final byte[] QUOTE = "\"".getBytes();
    public static final byte[] OBJECT_BEGIN_BYTES = "{".getBytes();
    public static final byte[] OBJECT_END_BYTES = "}".getBytes();
    public static final byte[] ARRAY_BEGIN_BYTES = "[".getBytes();
    public static final byte[] ARRAY_END_BYTES = "]".getBytes();
    public static final byte[] COMMA_BYTES = ",".getBytes();
    /**
     * The colon is followed by a space, so output reads "key": value.
     */
    public static final byte[] COLON_BYTES = ": ".getBytes();
    public static final byte[] NULL_BYTES = "null".getBytes();

    public OutputStream output;
    /**
     * Wraps the same output stream and backslash-escapes quotes and backslashes inside string
     * contents.
     */
    public OutputStream escapedOutput;

    /**
     * Calendar values are formatted with this pattern. SimpleDateFormat is not thread-safe, so one
     * writer should not be shared across threads.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);

    /**
     * Last-token kinds. writeArrayEnd and writeObjectEnd both record OBJECT_END.
     */
    public enum TokenType {
        UNKNOWN, WRITE_KEY, OBJECT_BEGIN, OBJECT_END, ARRAY_BEGIN, ARRAY_END, WRITE_STRING, WRITE_NUMBER, WRITE_BOOL, WRITE_NULL, WRITE_COMMA
    }

    /**
     * Collects everything written, but only when sdkEnabled is set; otherwise it stays null.
     */
    public StringBuilder debugBuffer;

    /**
     * When true, strings that are cache keys are replaced by the contents of that cache file.
     */
    public boolean streamFiles = true;
    /**
     * UNKNOWN means nothing has been written yet, so the first value gets no leading comma.
     */
    public TokenType state = TokenType.UNKNOWN;

    public Context context;

    /**
     * C-tor
     *
     * @param output the binary stream to write to.
     */
    public JsonWriter(OutputStream output) {
        // Without a context, file-prefix strings are not streamed.
        this(null, output, null);
    }

    /**
     * C-tor
     *
     * @param context the application context, used for file access, null if files are not needed.
     * @param output  the binary stream to write to.
     */
    public JsonWriter(Context context, OutputStream output) {
        this(context, output, null);
    }

    public JsonWriter(Context context, OutputStream output, WriterOptions options) {
        this(context, output, options, true);
    }

    /**
     * C-tor
     *
     * @param context the application context, used for file access, null if files are not needed.
     * @param output  the binary stream to write to.
     */
    public JsonWriter(Context context, OutputStream output, WriterOptions options, boolean streamFiles) {
        this.output = output;
        this.context = context;

        this.streamFiles = streamFiles;

        // Both streams write to the same output, so raw and escaped writes keep their order.
        this.escapedOutput = new EscapingOutputStream(output);

        if (AppConstants.sdkEnabled) {
            debugBuffer = new StringBuilder(8192);
        }
    }

    /**
     * Closes the underlying output stream object.
     *
     * @throws CodedException
     */
    public void close() throws CodedException {
        if (AppConstants.sdkEnabled) {
            new StringBuilder("written: ").append(debugBuffer.toString());
        }

        try {
            // Only output is closed; escapedOutput wraps it, so it needs no separate close.
            output.close();
        } catch (IOException e) {
            throw new CodedException("Error while closing output stream.", e);
        }
    }

    /**
     * Streams a file from the Android URI.
     *
     * @param androidFileUri the URI to read
     * @throws CodedException
     */
    public final void streamUri(String androidFileUri) throws CodedException {
        if (AppConstants.sdkEnabled) {
            new StringBuilder("streaming file: ").append(androidFileUri);
        }

        InputStream input = null;
        OutputStream base64Output = null;

        try {
            // Requires a non-null context; writeString calls this only when context is set.
            input = context.getContentResolver().openInputStream(android.net.Uri.parse(androidFileUri));
            // NO_CLOSE keeps output open when the Base64 stream is closed, and closing it emits
            // the final padded block.
            base64Output = new android.util.Base64OutputStream(output, android.util.Base64.NO_CLOSE | android.util.Base64.NO_WRAP);

            byte[] block = new byte[1024 * 16];
            int bytesRead;
            long totalBytesRead = 0;

            // Copies in 16 KB blocks. Base64 output contains no quotes or backslashes, so it needs
            // no escaping.
            while ((bytesRead = input.read(block)) != -1) {
                base64Output.write(block, 0, bytesRead);
                totalBytesRead += bytesRead;
            }

            if (AppConstants.sdkEnabled) {
                new StringBuilder("streaming finished, wrote ").append(totalBytesRead / 1024).append(" KB");
                debugBuffer.append("[" + androidFileUri + "]");
            }

        } catch (Exception e) {
            throw new CodedException("Error while streaming file", e);
        } finally {
            try {
                if (base64Output != null) {
                    input.close();
                    base64Output.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Streams the file to the output stream.
     *
     * @param file the file to read
     * @throws CodedException
     */
    public final void streamFile(java.io.File file) throws CodedException {
        if (AppConstants.sdkEnabled) {
            new StringBuilder("streaming file: ").append(file.getPath());
        }

        InputStream input = null;

        try {
            input = new BufferedInputStream(new FileInputStream(file));

            byte[] block = new byte[1024 * 16];
            int bytesRead;
            long totalBytesRead = 0;

            // File bytes go out unescaped and appear verbatim between the quotes.
            while ((bytesRead = input.read(block)) != -1) {
                output.write(block, 0, bytesRead);
                totalBytesRead += bytesRead;
            }

            if (AppConstants.sdkEnabled) {
                new StringBuilder("streaming finished, wrote ").append(totalBytesRead / 1024).append(" KB");
                debugBuffer.append("[" + file.getPath() + "]");
            }

        } catch (Exception e) {
            throw new CodedException("Error while streaming file", e);
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Writes the bytes array to the output stream.
     *
     * @param bytes  the bytes array
     * @param offset the starting offset
     * @param length the length in bytes
     * @throws CodedException
     */
    public void writeBytes(byte[] bytes, int offset, int length) throws CodedException {
        try {
            if(AppConstants.sdkEnabled) {
                debugBuffer.append(new String(bytes));
            }

            // Raw write with no escaping, used for structural tokens and already-formatted values.
            output.write(bytes, offset, length);
        } catch (IOException e) {
            throw new CodedException("Error while writing bytes.", e);
        }
    }

    /**
     * Writes the bytes to the escaped output stream.
     *
     * @param bytes  the bytes array
     * @param offset the starting offset
     * @param length the length in bytes
     * @throws CodedException
     */
    public final void writeEscapedBytes(byte[] bytes, int offset, int length) throws CodedException {
        try {
            if(AppConstants.sdkEnabled) {
                debugBuffer.append(new String(bytes));
            }

            // Every byte passes through EscapingOutputStream.
            escapedOutput.write(bytes, offset, length);
        } catch (IOException e) {
            throw new CodedException("Error while writing bytes.", e);
        }
    }

    /**
     * Writes an array field to the output stream in the form of:
     * <b>[token, token, ...]</b>.
     *
     * @param array the array
     * @return the array field object that was written
     * @throws CodedException
     */
    public java.util.ArrayList writeArray(java.util.ArrayList array) throws CodedException {
        writeArrayBegin();

        // A null list is written as an empty array [].
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Object item = array.get(i);

                if (i != 0) {
                    // A nested array or object after this comma sees WRITE_COMMA, so writeComma
                    // does not add a second one.
                    writeComma();
                }

                writeValue(item);
            }
        }

        writeArrayEnd();

        return array;
    }

    /**
     * Writes an array begin token to the output stream in the form of:
     * <b>[</b>.
     *
     * @throws CodedException
     */
    public void writeArrayBegin() throws CodedException {
        // A comma is needed only after a completed value, not after an opening bracket or brace, a
        // key, or at the start.
        if (state != TokenType.OBJECT_BEGIN &&
                state != TokenType.WRITE_KEY && state != TokenType.ARRAY_BEGIN && state != TokenType.UNKNOWN) {
            writeComma();
        }

        writeBytes(ARRAY_BEGIN_BYTES, 0, ARRAY_BEGIN_BYTES.length);
        state = TokenType.ARRAY_BEGIN;
    }

    /**
     * Writes an array end token to the output stream in the form of:
     * <b>]</b>.
     *
     * @throws CodedException
     */
    public void writeArrayEnd() throws CodedException {
        writeBytes(ARRAY_END_BYTES, 0, ARRAY_END_BYTES.length);
        // Records OBJECT_END, so a following value or key is preceded by a comma.
        state = TokenType.OBJECT_END;
    }

    /**
     * Writes a bool field to the output stream in the form of:
     * <b>true</b> or <b>false</b>.
     *
     * @param value the bool field value
     * @return the passed bool value
     * @throws CodedException
     */
    public String writeBool(String value) throws CodedException {
        // Only the exact lowercase literals are accepted; "True" throws.
        if (!value.equals("true") && !value.equals("false")) {
            throw new CodedException("Received an invalid bool value: " + value);
        }

        writeBytes(value.getBytes(), 0, value.length());
        state = TokenType.WRITE_BOOL;
        return value;
    }

    /**
     * Writes an comma literal to the output stream in the form of:
     * <b>,</b>.
     *
     * @throws CodedException
     */
    public void writeComma() throws CodedException {
        // Skips a second comma when one was just written, so callers may request commas freely.
        if (state != TokenType.WRITE_COMMA) {
            writeBytes(COMMA_BYTES, 0, COMMA_BYTES.length);
            state = TokenType.WRITE_COMMA;
        }
    }

    /**
     * Writes an object field to the output stream in the form of:
     * <b>"key":value</b>.
     *
     * @param key the object field's key
     * @return the passed object field key
     * @throws CodedException
     */
    public String writeKey(String key) throws CodedException {
        // No comma directly after an opening brace or bracket.
        if (state != TokenType.OBJECT_BEGIN && state != TokenType.ARRAY_BEGIN)
            writeComma();

        writeBytes(QUOTE, 0, QUOTE.length);
        // Key bytes are not escaped, so keys must not contain quotes or backslashes.
        writeBytes(key.getBytes(), 0, key.getBytes().length);
        writeBytes(QUOTE, 0, QUOTE.length);
        writeBytes(COLON_BYTES, 0, COLON_BYTES.length);
        state = TokenType.WRITE_KEY;

        return key;
    }

    /**
     * Writes a  field to the output stream in the form of:
     * <b>null</b>.
     *
     * @throws CodedException
     */
    public void writeNull() throws CodedException {
        writeBytes(NULL_BYTES, 0, NULL_BYTES.length);
        state = TokenType.WRITE_NULL;
    }

    /**
     * Writes a number field to the output stream in the form of:
     * <b>135</b>.
     *
     * @param value the number field
     * @return the number field that was written
     * @throws CodedException
     */
    public String writeNumber(String value) throws CodedException {
        // Written raw and unquoted; the caller must supply a valid JSON number string.
        writeBytes(value.getBytes(), 0, value.length());
        state = TokenType.WRITE_NUMBER;
        return value;
    }

    /**
     * Writes an object begin literal to the output stream in the form of:
     * <b>{</b>.
     *
     * @throws CodedException
     */
    public void writeObjectBegin() throws CodedException {
        // The comma rule is the same as in writeArrayBegin.
        if (state != TokenType.OBJECT_BEGIN &&
                state != TokenType.ARRAY_BEGIN && state != TokenType.WRITE_KEY && state != TokenType.UNKNOWN) {
            writeComma();
        }

        writeBytes(OBJECT_BEGIN_BYTES, 0, OBJECT_BEGIN_BYTES.length);
        state = TokenType.OBJECT_BEGIN;
    }

    /**
     * Writes an object end literal to the output stream in the form of:
     * <b>}</b>.
     *
     * @throws CodedException
     */
    public void writeObjectEnd() throws CodedException {
        writeBytes(OBJECT_END_BYTES, 0, 1);
        state = TokenType.OBJECT_END;
    }

    /**
     * Writes a string field to the output stream in the form of:
     * <b>"value"</b>.
     *
     * @param value the string field value
     * @return the string field value
     * @throws CodedException
     */
    public String writeString(String value) throws CodedException {
        writeBytes(QUOTE, 0, QUOTE.length);

        // The file prefix is honoured only when a context exists; otherwise the string falls
        // through to the remaining branches.
        if (value.startsWith(FILE_PREFIX) && context != null) {
            streamUri(value.substring(FILE_PREFIX.length()));
        } else if(streamFiles && JsonStreamReader.isCacheKey(value)) {
            streamFile(JsonStreamReader.cacheKeyToFile(value));
        } else {
            byte[] bytes = value.getBytes();
            writeEscapedBytes(bytes, 0, bytes.length);
        }

        writeBytes(QUOTE, 0, QUOTE.length);
        state = TokenType.WRITE_STRING;
        return value;
    }

    /**
     * Writes a value.
     *
     * @param value the value
     * @return the written value
     * @throws CodedException
     */
    public Object writeValue(Object value) throws CodedException {
        if (value == null) {
            writeNull();
        } else if (value instanceof java.util.ArrayList) {
            writeArray((java.util.ArrayList) value);
        } else if (value instanceof Boolean) {
            writeBool(value.toString());
        } else if (value instanceof java.math.BigDecimal || value instanceof String || value instanceof Double || value instanceof Float || value instanceof Character) {
            writeString(value.toString());
        } else if (value instanceof java.util.Calendar) {
            writeString(dateFormat.format(((java.util.Calendar) value).getTime()));
        } else if (value instanceof Byte) {
            // Bytes become unpadded lowercase hex strings: (byte)-1 gives "ff" and (byte)10 gives
            // "a".
            String hex = Integer.toHexString(((byte) value) & 0xFF);
            writeString(hex.length() > 2 ? hex.substring(hex.length() - 2) : hex);
        } else {
            // Everything else, such as Integer or Long, is written unquoted from toString.
            writeNumber(value.toString());
        }

        return value;
    }

    /**
     * FilterOutputStream's array write calls write(int) for each byte, so the escaping below also
     * covers writeEscapedBytes.
     */
    public static class EscapingOutputStream extends FilterOutputStream {

        public EscapingOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int outputByte) throws IOException {
            // A double quote or a backslash gets a preceding backslash, so a"b becomes a\"b; line
            // breaks become \n and \r, which JSON strings cannot hold raw.
            if (outputByte == '\n' || outputByte == '\r') {
                super.write('\\');
                super.write(outputByte == '\n' ? 'n' : 'r');
                return;
            }
            if ((outputByte & 0xFF) < 0x20) {
                super.write('\\');
                super.write('u');
                super.write('0');
                super.write('0');
                super.write(Character.forDigit((outputByte >> 4) & 0xF, 16));
                super.write(Character.forDigit(outputByte & 0xF, 16));
                return;
            }
            if (outputByte == '\"' || outputByte == '\\') {
                super.write('\\');
            }

            super.write(outputByte);
        }
    }
}
