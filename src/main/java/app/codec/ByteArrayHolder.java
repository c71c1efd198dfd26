/*
 * Wraps a byte array in a public field and offers static helpers that copy, slice, join and
 * hex-format byte arrays. The slicing and joining helpers return null for out-of-range arguments,
 * and the hex helpers treat a null array as empty.
 */
package app.codec;

public class ByteArrayHolder {

    public static char[] EMPTY = new char[]{};

    public byte[] data;

    public  ByteArrayHolder(byte[] init) {
        this(init, false);
    }

    /**
     * With deepCopy the holder keeps its own copy, so later changes to init do not reach data;
     * otherwise it shares the caller's array.
     */
    public  ByteArrayHolder(byte[] init, boolean deepCopy) {
        if (deepCopy)
            data = copyOf(init);
        else
            data = init;
    }

    public static byte[] copyOf(byte init[])
    {
        byte copy[] = new byte[init.length];
        System.arraycopy(init, 0, copy, 0, init.length);
        return copy;
    }

    /**
     * A null array counts as empty, and each length takes a prefix of its array. For example,
     * concat({1,2,3}, 2, {9}, 1) gives {1,2,9}; a length larger than its array gives null.
     */
    public static byte[] concat(byte[] a, int aLen, byte[] b, int bLen)
    {
        if(a == null)
        {
            a = new byte[0];
            aLen = 0;
        }
        if(b == null)
        {
            b = new byte[0];
            bLen = 0;
        }
        if(aLen > a.length || bLen > b.length)
            return null;
        byte[] c= new byte[aLen + bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    public static byte[] concat(byte[] a, byte[] b)
    {
        return concat(a, a != null ? a.length : 0, b, b != null ? b.length : 0);
    }

    /**
     * Returns cnt bytes starting at srcPos, or null for a negative position or count, a null
     * source, or a range that runs past the end.
     */
    public static byte[] copyRange(byte src[], int srcPos, int cnt)
    {
        if(srcPos < 0)
            return null;
        if(cnt < 0)
            return null;
        if(src == null)
            return null;
        if(src.length < srcPos + cnt)
            return null;
        if(cnt == 0)
            return new byte[0];
        byte dst[] = new byte[cnt];
        System.arraycopy(src, srcPos, dst, 0, cnt);
        return dst;
    }

    public static String toHexString(byte b[])
    {
        if(b == null)
            b = new byte[0];
        return toHexString(b, 0, b.length);
    }

    /**
     * The position is clamped into 0..buffer.length and the length is cut to fit, so a 3-byte
     * buffer read from position 5 gives "". Each byte becomes two uppercase hex digits, for
     * example 10 gives "0A".
     */
    public static String toHexString(byte buffer[], int position, int length) {
        String s = "";
        if (buffer == null)
            return "";
        if (position < 0) {
            position = 0;
        } else if (position > buffer.length) {
            position = buffer.length;
        }
        if (length + position > buffer.length) {
            length = buffer.length - position;
        }
        for (int i = position; i < length + position; i++) {
            s += Integer.toHexString(buffer[i] >> 4 & 0xf).toUpperCase();
            s += Integer.toHexString(buffer[i] & 0xf).toUpperCase();
        }
        return s;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Returns -1 for a null array, which keeps it apart from an empty one (0).
     */
    public int getLength() {
        return data == null ? -1 : data.length;
    }
}
