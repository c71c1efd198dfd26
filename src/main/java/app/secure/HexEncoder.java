/*
 * Converts bytes to uppercase hex, two characters per byte with the high nibble first. A null
 * input returns null, and an empty array returns an empty string.
 */
package app.secure;

public abstract class HexEncoder {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] result = new char[bytes.length * 2];
        for (int index = 0; index < bytes.length; index++) {
            // Masking with 0xFF maps a negative byte into 0..255, so (byte) -1 becomes 255 and is
            // written as FF.
            int unsigned = bytes[index] & 0xFF;
            result[index * 2] = HEX_DIGITS[unsigned >>> 4];
            result[index * 2 + 1] = HEX_DIGITS[unsigned & 0x0F];
        }
        return new String(result);
    }

}
