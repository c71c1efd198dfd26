/*
 * Holds characters in a mutable array that destroy() zeroes and drops, and exposes them as a
 * CharSequence. The padding methods zero the old array before replacing it, and toBytes zeroes its
 * scratch buffer. Static factories build instances from strings, sequences, byte arrays (one char
 * per byte) and integers. Integers are written straight into a char array by stringSize and
 * getChars, with no String in between. Once an instance is destroyed, length() reports -1, so
 * charAt rejects every index, subSequence returns null and padding does nothing.
 */
package app.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;

public class DestroyableChars implements CharSequence {

    /**
     * Set only by destroy(); the state methods read it through isDestroyed(), which EMPTY
     * overrides.
     */
    public boolean destroyed = false;

    public char[] value;

    /**
     * Shared instance that always reports destroyed while keeping its empty array, so its length()
     * is -1, padding leaves it unchanged and destroy() has no effect.
     */
    public static DestroyableChars EMPTY = new DestroyableChars() {
        @Override
        public boolean isDestroyed() { return true; }
        @Override
        public void destroy() {
            // Do nothing, it is already destroyed.
        }
    };

    /**
     * Unlike EMPTY, returns a new instance that is not destroyed and has length 0.
     */
    public static DestroyableChars empty() {
        return DestroyableChars.of(new char[] {});
    }

    /**
     * Two destroyed instances are equal whatever they hold. Otherwise null arrays equal only each
     * other, and non-null arrays are compared element by element.
     */
    public static boolean contentEquals(DestroyableChars c1, DestroyableChars c2) {
        if (c1 == null && c2 == null)
            return true;
        if (c1 == c2)
            return true;
        if (c1 == null)
            return false;
        if (c2 == null)
            return false;
        if (c1.isDestroyed() && c2.isDestroyed())
            return true;
        if (c1.getValue() == null && c2.getValue() == null)
            return true;
        if (c1.getValue() == null)
            return false;
        if (c2.getValue() == null)
            return false;
        if (c1.getValue() == c2.getValue())
            return true;
        return java.util.Arrays.equals(c1.value, c2.value);
    }

    /**
     * Stores the given array itself, so destroy() also zeroes the caller's array.
     */
    public DestroyableChars(char value[]) {
        this.value = value;
    }

    public DestroyableChars() {
        this(new char[]{});
    }

    public char[] getValue() {
        return value;
    }

    @Override
    public char charAt(int i) {
        if (i < 0 || i >= length())
            throw new IndexOutOfBoundsException("Index: " + i + ", Buffer length: " + length());
        return value[i];
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * _length is the number of characters added, not the target width: "42".padLeft('0', 3) gives
     * "00042". The old array is zeroed before it is replaced.
     */
    public DestroyableChars padLeft(char _char, int _length) {
        if (!isDestroyed()) {
            char tmp[] = new char[length() + _length];
            Arrays.fill(tmp, _char);
            System.arraycopy(value, 0, tmp, _length, length());
            Arrays.fill(value, (char) 0);
            value = tmp;
        }

        return this;
    }

    /**
     * Same as padLeft, but the original characters come first and the padding follows, so
     * "42".padRight('0', 3) gives "42000".
     */
    public DestroyableChars padRight(char _char, int _length) {
        if (!isDestroyed()) {
            char tmp[] = new char[length() + _length];
            Arrays.fill(tmp, _char);
            System.arraycopy(value, 0, tmp, 0, length());
            Arrays.fill(value, (char) 0);
            value = tmp;
        }

        return this;
    }

    /**
     * The characters are zeroed before the reference is dropped, so they do not stay in memory.
     * Later calls find value null and only set the flag again.
     */
    public void destroy() {
        if (value != null) {
            Arrays.fill(value, (char) 0);
            value = null;
        }
        destroyed = true;
    }

    @Override
    public int length() {
        return isDestroyed() ? -1 : value.length;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // The result is a new instance holding its own copy of the range [start, end).
        if (isDestroyed()) return null;

        if (start < 0)
            throw new IndexOutOfBoundsException("Start: " + start + ", End: " + end + " Buffer length: " + length());
        if (end > length())
            throw new IndexOutOfBoundsException("Start: " + start + ", End: " + end + " Buffer length: " + length());
        if (start > end)
            throw new IndexOutOfBoundsException("Start: " + start + ", End: " + end + " Buffer length: " + length());

        char tmp[] = new char[end - start];
        System.arraycopy(value, start, tmp, 0, tmp.length);
        return new DestroyableChars(tmp);
    }

    /**
     * Writes the decimal digits of i from right to left, ending just before index, so the caller
     * must pass index equal to the number of characters. Negating Long.MIN_VALUE overflows, which
     * is why valueOf(long) handles that value before calling here.
     */
    public static void getChars(long i, int index, char[] buf) {
        long q;
        int r;
        int charPos = index;
        char sign = 0;

        if (i < 0) {
            sign = '-';
            i = -i;
        }

        // Get 2 digits/iteration using longs until quotient fits into an int
        while (i > Integer.MAX_VALUE) {
            q = i / 100;
            // really: r = i - (q * 100);
            r = (int)(i - ((q << 6) + (q << 5) + (q << 2)));
            i = q;
            buf[--charPos] = DIGITS[r % 10];
            buf[--charPos] = DIGITS[r / 10];
        }

        // Get 2 digits/iteration using ints
        int q2;
        int i2 = (int)i;
        // Below 65536, i2 * 52429 fits in 32 unsigned bits, which the unsigned shift in the next
        // loop needs.
        while (i2 >= 65536) {
            q2 = i2 / 100;
            // really: r = i2 - (q * 100);
            r = i2 - ((q2 << 6) + (q2 << 5) + (q2 << 2));
            i2 = q2;
            buf[--charPos] = DIGITS[r % 10];
            buf[--charPos] = DIGITS[r / 10];
        }

        // Fall thru to fast mode for smaller numbers
        for (;;) {
            // 52429 / 2^19 is just over 0.1, so this is i2 / 10. For example 123 * 52429 =
            // 6448767, and shifting right by 19 gives 12; then r = 123 - 120 = 3.
            q2 = (i2 * 52429) >>> (16+3);
            r = i2 - ((q2 << 3) + (q2 << 1));  // r = i2-(q2*10) ...
            buf[--charPos] = DIGITS[r];
            i2 = q2;
            if (i2 == 0) break;
        }
        if (sign != 0) {
            buf[--charPos] = sign;
        }
    }

    public final static char [] DIGITS = {
            '0' , '1' , '2' , '3' , '4' , '5' ,
            '6' , '7' , '8' , '9'
    };

    // Requires positive x
    public static int stringSize(long x) {
        // Counts decimal digits by comparing with growing powers of ten: 0 through 9 give 1, and
        // 12345 gives 5. 19 is the most digits a positive long can have.
        long p = 10;
        for (int i=1; i<19; i++) {
            if (x < p)
                return i;
            p = 10*p;
        }
        return 19;
    }


    /**
     * Encodes the chars as UTF-8 bytes, falling back to the low byte of each char
     */
    public static byte[] toBytes(DestroyableChars val) {
        // null gives null and a destroyed instance gives an empty array. Otherwise the chars are
        // encoded into a buffer sized for the worst case, only the bytes actually written are
        // copied out, and the scratch buffer is zeroed. If encoding throws, each char is cut to
        // its low byte instead.
        if (val == null) return null;
        if (val.isDestroyed()) return new byte[0];

        try {
            CharBuffer charBuffer = CharBuffer.wrap(val.getValue());
            Charset charset       = Charset.forName("UTF-8");
            CharsetEncoder encoder= charset.newEncoder();

            byte byteArray []     = new byte[(int) (val.length() * encoder.maxBytesPerChar())];
            ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
            ((Buffer) byteBuffer).rewind();
            encoder.encode(charBuffer, byteBuffer, false);

            byte buffer[] = new byte[  byteBuffer.position()];
            System.arraycopy(byteArray, 0, buffer, 0, buffer.length);
            Arrays.fill(byteArray, (byte) 0);

            return buffer;

        } catch(Exception e) {
            int len = val.length();
            byte b[] = new byte[len];
            for (int i = 0; i < len; i++)
                b[i] = (byte) (val.charAt(i) & 0xFF);
            return b;
        }
    }

    public static DestroyableChars valueOf(int i) {
        return DestroyableChars.valueOf((long) i);
    }

    public static DestroyableChars valueOf(long i) {
        // This value has no positive counterpart, so it is not formatted and an empty instance is
        // returned.
        if (i == Long.MIN_VALUE) return new DestroyableChars();
        // For -42: stringSize(42) = 2, plus one for the sign gives 3, and getChars fills "-42".
        int size = (i < 0) ? stringSize(-i) + 1 : stringSize(i);
        char[] buf = new char[size];
        getChars(i, size, buf);
        return new DestroyableChars(buf);
    }

    /** The text's characters, as {@link #of(CharSequence)} copies them (the form the PIN screens call). */
    public static DestroyableChars valueOf(final CharSequence seq) {
        return of(seq);
    }

    /**
     * Returns a DestroyableChars storing contents of a CharSequence.
     */
    public static DestroyableChars of(final CharSequence seq) {
        // The characters are copied one by one, so the result shares nothing with seq; a null
        // sequence gives an empty instance.
        char tmp[] = seq == null ? new char[] {} : new char[seq.length()];
        if (seq != null && tmp != null)
            for (int i = 0; i < seq.length(); i++)
                tmp[i] = seq.charAt(i);
        return new DestroyableChars(tmp);
    }

    public static DestroyableChars of(final String val) {
        char tmp[] = val == null ? new char[] {} : val.toCharArray();
        return new DestroyableChars(tmp);
    }

    /**
     * Each byte becomes one char with code 0..255. A null array or a range outside the array
     * throws instead of returning null.
     */
    public static DestroyableChars ofBytes(byte[] val, int offset, int length) {
        if (val == null)
            throw new NullPointerException();

        if (length < 0 || offset < 0 || offset + length > val.length)
            throw new IndexOutOfBoundsException();

        char chars[] = new char[length];
        for (int i = 0; i < length; i++) chars[i] = (char) (val[offset + i] & 0xFF);
        return new DestroyableChars(chars);
    }

    /**
     * Wraps the caller's array without copying it, so destroying the result zeroes that array.
     */
    public static DestroyableChars of(final char[] val) {
        if (val == null)
            throw new NullPointerException();
        return new DestroyableChars(val);
    }
}
