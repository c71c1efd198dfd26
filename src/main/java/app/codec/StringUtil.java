/*
 * Small string helpers: blank and null normalisation, padding to a length, and a
 * one-byte-per-character conversion.
 */
package app.codec;

public abstract class StringUtil {


    public static String nullIfBlank(String s, boolean trim) {
        if (s == null)
            return null;
        // A string of only whitespace counts as blank, so it gives null.
        if (s.trim().length() == 0)
            return null;
        return trim ? s.trim() : s;
    }

    /**
     * dir true pads on the left, so pad("7", 3, '0', true) gives "007"; a string already at or
     * over len is returned unchanged, not cut.
     */
    public static String pad(String s, int len, char prefix, boolean dir) {
        if (s == null)
            s = "";
        int reps = len - s.length();
        if (reps <= 0)
            return s;
        StringBuffer buf = new StringBuffer(reps);
        for (int i = 0; i < reps; i++)
            buf.append(prefix);
        return dir ? buf.toString() + s : s + buf.toString();
    }

    public static String emptyIfNull(String s, boolean trim) {
        if (s == null)
            return "";
        return trim ? s.trim() : s;
    }

    public static byte[] toBytes(CharSequence source) {
        byte[] hash = new byte[source.length()];
        for (int i = 0; i < hash.length; i++)
            hash[i] = (byte)(source.charAt(i) & 0xFF);
        return hash;
    }

}
