/*
 * Decodes standard Base64 text into bytes by mapping each character to its 6-bit value and packing
 * every four values into three bytes. Carriage returns and line feeds are skipped, the first '='
 * ends the scan and starts the padding check, and any other character outside the alphabet makes
 * the result null, as does a bad padding or an incomplete final group.
 */
package app.codec;

import java.io.ByteArrayOutputStream;

public abstract class Base64Decoder {

    /**
     * Decodes a Base64 string to bytes; returns null for invalid input
     */
    public static byte[] decode(String encode) {
        byte encodesub[] = new byte[3];
        // substate says which of the four sextets in the current group comes next, from 1 to 4;
        // encodesub collects the group's three bytes, which are written to out only when the
        // fourth sextet arrives.
        int substate = 1;
        int i;
        ByteArrayOutputStream out = new ByteArrayOutputStream(encode.length());

        for (i = 0; i < encode.length(); i++) {
            byte currentbyte;
            char currentchar = encode.charAt(i);

            // The offsets map each range onto its place in the alphabet: 'a' is 97 and 97 - 71 =
            // 26, and '0' is 48 and 48 + 4 = 52, so 'z' gives 51 and '9' gives 61.
            if (currentchar >= 'A' && currentchar <= 'Z')
                currentbyte = (byte) (currentchar - 65);
            else if (currentchar >= 'a' && currentchar <= 'z')
                currentbyte = (byte) (currentchar - 71);
            else if (currentchar >= '0' && currentchar <= '9')
                currentbyte = (byte) (currentchar + 4);
            else if (currentchar == '+')
                currentbyte = (byte) 62;
            else if (currentchar == '/')
                currentbyte = (byte) 63;
            else if (currentchar == '=')
                break;
            else if (currentchar == 13 || currentchar == 10)
                continue;
            else
                return null;

            switch (substate) {
                case 1:
                    encodesub[0] = (byte) (currentbyte << 2);
                    break;
                case 2:
                    // Each sextet is 0..63, so the shifts split it across byte boundaries: here
                    // the top 2 bits finish byte 0 and the low 4 bits start byte 1.
                    encodesub[0] |= (byte) (currentbyte >>> 4);
                    encodesub[1] = (byte) ((currentbyte & 15) << 4);
                    break;
                case 3:
                    encodesub[1] |= (byte) (currentbyte >>> 2);
                    encodesub[2] = (byte) ((currentbyte & 3) << 6);
                    break;
                case 4:
                    encodesub[2] |= (byte) currentbyte;
                    out.write(encodesub, 0, 3);
                    break;
            }

            if (substate < 4)
                substate++;
            else
                substate = 1;
        }

        // i short of the end means an '=' stopped the loop. With substate 3, two sextets (12 bits)
        // make one byte, so two '=' must follow; with substate 4, three sextets (18 bits) make two
        // bytes, so one '=' is needed. Anything after the required '=' characters is not examined.
        if (i < encode.length()) {
            switch (substate) {
                case 3:
                    out.write(encodesub, 0, 1);
                    if (i + 1 >= encode.length() || encode.charAt(i) != '=' || encode.charAt(i + 1) != '=')
                        return null;
                    break;
                case 4:
                    out.write(encodesub, 0, 2);
                    if (encode.charAt(i) != '=')
                        return null;
                    break;
                default:
                    return null;
            }
        } else if (substate != 1) {
            return null;
        }
        return out.toByteArray();
    }
}
