/*
 * Hashes a class name plus an array of values with a named MessageDigest and renders the digest as
 * a string of a requested length. hashWith looks up the algorithm and feeds the class name and
 * then the values through updateDigest, which recurses into nested arrays and turns each leaf into
 * bytes. It then hands the digest to encodeDigest, which chooses hex, the Base58 encoding or
 * decimal digits by a format character. sha1Hash fixes SHA-1 and decimal output. A negative length
 * or an unknown algorithm name gives null instead of a string.
 */
package app.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DigestUtil {

    public static String sha1Hash(int returnDigitCnt, String clazz, Object[] values) {
        return hashWith(returnDigitCnt, clazz, values, "SHA-1", 'n');
    }


    public static String hashWith(int returnDigitCnt, String clazz, Object[] values, String algo, char outputFormat) {
        // A negative count stops before any hashing; zero still hashes and yields an empty result.
        if (returnDigitCnt < 0)
            return null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(algo);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // The class name is hashed first, wrapped so it takes the same null and array handling, so
        // the same values under a different class string give a different digest.
        updateDigest(new Object[]{clazz}, digest, 1);
        updateDigest(values, digest, 1);

        byte[] digestBytes = digest.digest();
        return encodeDigest(digestBytes, returnDigitCnt, outputFormat);
    }

    public static String encodeDigest(byte[] digestBytes, int returnDigitCnt, char outputFormat)  {

        switch (outputFormat) {
            case 'h' :
                // Each byte gives two hex characters, so (n+1)/2 bytes cover n characters, capped
                // at the digest length; for n = 7, 4 bytes give 8 characters, which truncate cuts
                // to 7.
                return truncate(HexUtil.toHex(ByteArrayHolder.copyRange(digestBytes, 0,  Math.min((returnDigitCnt+1)/2, digestBytes.length))), returnDigitCnt);
            case 'a' :
                return truncate(Base58.encode(digestBytes), returnDigitCnt);
            default:
                // Any other format character, including the 'n' passed by sha1Hash, gives decimal
                // digits.
                return digitsFromBytes(digestBytes, returnDigitCnt);
        }

    }

    /**
     * Reads the digest 5 bytes at a time as an unsigned 40-bit number and emits its low 10 decimal
     * digits, least significant first; for 12 digits, tupleCnt = 11/10 + 1 = 2, so bytes 0–4 give
     * 10 digits and bytes 5–9 give 2, and n digits need 5 × ceil(n/10) digest bytes.
     */
    public static String digitsFromBytes(byte[] digestBytes, int returnDigitCnt) {
        String retVal = null;
        byte[] chars = new byte[returnDigitCnt];
        int tuple = 0; // 10 digits per tuple, 5 bytes per tuple
        int tupleCnt = ((returnDigitCnt - 1) / 10) + 1;
        for (int i = 0, found = 0; i < tupleCnt; i++)  {
            long inputBytes = 0;
            for (int j = 0; j < 5; j++)  {
                // Masking with 0xFF keeps a negative byte from sign-extending into the higher
                // bits.
                inputBytes = (inputBytes << 8) | (0xFF & digestBytes[(tuple*5)+j]);
            }
            for (int j = 0; j < 10 && found < returnDigitCnt; j++, found++)  {
                long digit = (inputBytes % 10L);
                // 48 is the code of '0', so each digit 0–9 becomes its ASCII character.
                chars[found] = (byte)(48L + digit);
                inputBytes = inputBytes / 10L;
            }
            tuple++;
        }
        try {
            // An exception here is swallowed and leaves the result null.
            retVal = new String(chars,"UTF-8");
        } catch (Exception e) {
        }
        return retVal;
    }

    public static String truncate(String s, int c) {
        return s.length() > c ? s.substring(0,c) : s;
    }



    /**
     * level is passed down one higher on each nested array; a null element contributes the same
     * bytes as the string "null".
     */
    public static void updateDigest(Object[] values, MessageDigest digest, int level) {
        for (int i = 0; i < ObjectSerializer.count(values); i++) {
            if (values[i] == null) {
                digest.update("null".getBytes());
            }
            else
            if (values[i].getClass().isArray())
                updateDigest((Object[])values[i], digest, level + 1);
            else {
                // Holders and destroyable chars supply their own bytes; any other object is hashed
                // through toString, one byte per character.
                if (values[i] instanceof ByteArrayHolder)
                    digest.update(((ByteArrayHolder)values[i]).getData());
                else
                if (values[i] instanceof DestroyableChars)
                    digest.update(DestroyableChars.toBytes((DestroyableChars)values[i]));
                else {
                    digest.update(StringUtil.toBytes(values[i].toString()));
                }
            }
        }
    }

}
