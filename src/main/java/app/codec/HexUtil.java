/*
 * Converts between bytes and hexadecimal text, writing uppercase digits and reading either case.
 */
package app.codec;

public abstract class HexUtil {

    public static String toHex(byte[] data) {
        // A null array gives an empty string.
        StringBuffer hex = new StringBuffer(data != null ? data.length * 2 : 0);
        for (int i = 0; data != null && i < data.length; i++) {
            byte b = data[i];
            hex.append(hexDigit((b & 0xF0) >> 4));
            hex.append(hexDigit(b & 0xF));
        }
        return hex.toString();
    }

    public static char hexDigit(int i) {
        // Expects 0–15; for example, 11 gives 'A' + 1 = 'B'.
        return (char) (i <= 9 ? '0' + i : 'A' + i - 0xA);
    }

    public static byte hexValue(char hex) {
        // Only the low 8 bits of the character are tested, and any character outside 0–9, a–f and
        // A–F gives -1.
        int hexEx = ((int)hex) & 0xFF;
        if ((hexEx >= '0') && (hexEx <= '9')) {
            return (byte) (hexEx - '0');
        }
        if ((hexEx >= 'a') && (hexEx <= 'f')) {
            return (byte) (hexEx - 'a' + 10);
        }
        if ((hexEx >= 'A') && (hexEx <= 'F')) {
            return (byte) (hexEx - 'A' + 10);
        }
        return (byte)-1;
    }


    public static byte[] fromHex(String hex) {
        String hexEx = hex;
        // An odd length gets a leading zero, so "ABC" is read as "0ABC" and gives 0x0A, 0xBC.
        if (hex.length() % 2 == 1)
            hexEx = "0"+hex;

        int len = hexEx.length();
        byte[] bytes = new byte[(len + 1) / 2];
        for(int i = 0; i < len; i +=2){
            int index = i / 2;
            // The first character of each pair is the high nibble, shifted left by 4 and ORed with
            // the second.
            bytes[index] = (byte) ((hexValue(hexEx.charAt(i)) << 4) | hexValue(hexEx.charAt(i + 1)));
        }
        return bytes;

    }

    /**
     * Always produces 16 characters with the most significant byte first; for example, 255 gives
     * "00000000000000FF".
     */
    public static String longToHex(long number) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            long mask = 0xFF;
            // For i = 0 the shift is 56, which moves the top byte to the bottom; the unsigned
            // shift and the mask keep it in 0–255.
            int byteInHex = (int) ((number >>> (7 - i) * 8) & mask);
            hex.append(hexDigit((byteInHex & 0xF0) >> 4));
            hex.append(hexDigit(byteInHex & 0xF));
        }
        return hex.toString();
    }
}
