// Stand-in for the card payment engine's missing core: EMV numeric (BCD) values.
package utils;

public final class NumericUtils {
    private NumericUtils() {
    }

    /** BCD digits to a number: 0x12 0x34 gives 1234. */
    public static long decode(byte[] bcd) {
        long value = 0;
        for (byte b : bcd) {
            value = value * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
        }
        return value;
    }

    /** A number to BCD digits, two a byte: 1234 gives 0x12 0x34. */
    public static byte[] encode(long value) {
        String digits = Long.toString(value);
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (((digits.charAt(2 * i) - '0') << 4) | (digits.charAt(2 * i + 1) - '0'));
        }
        return out;
    }
}
