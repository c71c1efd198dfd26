package app.otp;

import app.codec.DestroyableChars;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** OCRA (challenge-response OTP over an OCRA suite such as "OCRA-1:HOTP-SHA1-6:C-QN08-T1M") and its HMAC. */
public final class OcraGenerator {

    private OcraGenerator() {
    }

    public static byte[] hmac(String algorithm, byte[] keyBytes, byte[] data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(keyBytes, "RAW"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * counter is decimal; password and session information are hex; the question is read in the format the
     * suite's Q element names (N decimal, A text, H hex) unless questionIsHex says it is hex already.
     */
    public static DestroyableChars generate(String suite, byte[] key, String counter, String question, String password,
                                            String sessionInfo, Long timestamp, boolean questionIsHex) {
        String[] parts = suite.split(":");
        String function = parts[1].toUpperCase();
        String dataInput = parts.length > 2 ? parts[2].toUpperCase() : "";
        String algorithm = function.contains("SHA512") ? "HmacSHA512" : function.contains("SHA256") ? "HmacSHA256" : "HmacSHA1";
        int digits = Integer.parseInt(function.substring(function.lastIndexOf('-') + 1));

        StringBuilder hex = new StringBuilder(toHex(suite.getBytes(StandardCharsets.US_ASCII))).append("00");
        for (String element : dataInput.split("-")) {
            if (element.isEmpty()) continue;
            switch (element.charAt(0)) {
                case 'C':
                    hex.append(String.format("%016X", Long.parseLong(counter)));
                    break;
                case 'Q':
                    String q = question == null ? "" : question;
                    if (!questionIsHex) {
                        char format = element.length() > 1 ? element.charAt(1) : 'N';
                        q = format == 'N' ? new BigInteger(q.isEmpty() ? "0" : q).toString(16)
                                : format == 'A' ? toHex(q.getBytes(StandardCharsets.UTF_8)) : q;
                    }
                    hex.append(padRight(q.toUpperCase(), 256));
                    break;
                case 'P':
                    int len = element.contains("SHA512") ? 128 : element.contains("SHA256") ? 64 : 40;
                    hex.append(padLeft(password == null ? "" : password, len));
                    break;
                case 'S':
                    int bytes = element.length() > 1 ? Integer.parseInt(element.substring(1)) : 64;
                    hex.append(padLeft(sessionInfo == null ? "" : sessionInfo, bytes * 2));
                    break;
                case 'T':
                    hex.append(String.format("%016X", timestamp == null ? 0L : timestamp));
                    break;
                default:
                    break;
            }
        }
        byte[] message = new byte[hex.length() / 2];
        for (int i = 0; i < message.length; i++) {
            message[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] hash = hmac(algorithm, key, message);
        int offset = hash[hash.length - 1] & 0xF;
        int binary = (hash[offset] & 0x7F) << 24 | (hash[offset + 1] & 0xFF) << 16
                | (hash[offset + 2] & 0xFF) << 8 | (hash[offset + 3] & 0xFF);
        DestroyableChars otp = DestroyableChars.valueOf(binary % (int) Math.pow(10, digits));
        if (otp.length() < digits) {
            otp.padLeft('0', digits - otp.length());
        }
        return otp;
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    private static String padRight(String s, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) sb.append('0');
        return sb.substring(0, len);
    }

    private static String padLeft(String s, int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() + s.length() < len) sb.append('0');
        return sb.append(s).toString();
    }
}
