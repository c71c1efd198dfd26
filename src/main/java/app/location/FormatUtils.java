/*
 * Static helpers for hex and number formatting, UTC timestamps, random fill and lenient reads from
 * Properties.
 */
package app.location;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public abstract class FormatUtils {

    /**
     * Each byte is masked to 0..255 and padded to two digits, so {0x0A, 0xFF} gives "0AFF"; a null
     * array throws.
     */
    public static String toHex(byte bytes[]) {
        int length = bytes.length;
        StringBuffer buffer = new StringBuffer(length * 2);

        for (int i = 0; i < length; ++i) {
            int val = (bytes[i]) & 0xff;
            if (val < 0x10) buffer.append('0');
            buffer.append(Integer.toHexString(val));
        }
        return buffer.toString().toUpperCase();
    }


    public static DecimalFormat decimalFormat = createDecimalFormat();

    /**
     * synchronized because the shared DecimalFormat is not thread-safe.
     */
    public synchronized static String formatDouble(double num) {
        return decimalFormat.format(num);
    }

    public static DecimalFormat createDecimalFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        symbols.setMinusSign('-');
        // Allows at most eight fraction digits and drops trailing zeros, so 12.3456789012 formats
        // as "12.3456789"; the US symbols keep '.' as the separator whatever the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("###.########;-###", symbols);
        return decimalFormat;
    }

    public static String formatUtcDate(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is built on every call, so calls need no locking.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        String nowAsISO = df.format(date);
        return nowAsISO;
    }


    public static boolean fillSecureRandom(byte[] random) {
        try {
            // Returns false for a null or empty array, and also when SHA1PRNG is unavailable.
            if (random == null || random.length == 0) {
                return false;
            }
            SecureRandom rnd = SecureRandom.getInstance("SHA1PRNG");
            rnd.nextBytes(random);
            return true;
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    public static String valueOrUnavailable(String value) {
        return (value != null) ? value : "unavailable";
    }


    public static int getInt(Properties props, String key, int defaultValue) {
        if (props == null) {
            return defaultValue;
        }

        Object obj = props.get(key);
        // Only String values are parsed; an Integer stored with put, or text that fails to parse,
        // yields defaultValue.
        String strValue = obj instanceof String ? (String) props.get(key) : null;
        int value = defaultValue;
        if (strValue != null) {
            try {
                value = Integer.parseInt(strValue);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    public static boolean getBoolean(Properties props, String key, boolean defaultValue) {
        if (props == null) {
            return defaultValue;
        }
        // Reads the key as an int, so "0" is false and any other integer is true; non-numeric text
        // falls back to defaultValue.
        return getInt(props, key, defaultValue ? 1 : 0) != 0;

    }
}
