/*
 * Produces counter-based one-time passwords. generateOtp computes an HMAC-SHA1 of the counter,
 * keyed by a hex secret, and truncates it to a fixed number of decimal digits. The shared instance
 * holds the secret and counter set by init or setSecretAndCounter. nextOtp uses the counter,
 * advances it and commits it under counterOTP; rollbackCounter moves it back and commits again.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.CryptoUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OtpGenerator {

    public static OtpGenerator instance;

    public String secret;

    /**
     * The next counter value to use; nextOtp and rollbackCounter keep the stored counterOTP equal
     * to it.
     */
    public long counter;

    public static OtpGenerator getInstance() {
        if (instance == null) {
            instance = new OtpGenerator();
        }
        return instance;
    }

    /** Starts the generator on the profile's secret at the stored counter. */
    public void init(String secret, long counter) {
        this.secret = secret;
        this.counter = counter;
    }

    // HMAC-SHA1 one-time password from a hex secret and a counter, with dynamic truncation
    public static String generateOtp(String sharedSecret, long counter, int digits) {
        // Encodes the counter as eight big-endian bytes; for example, 258 becomes 00 00 00 00 00
        // 00 01 02.
        byte[] value = new byte[8];
        long internalCounter = counter;
        for (int i = 7; i >= 0; i--) {
            value[i] = (byte) (internalCounter & 0xFF);
            internalCounter = internalCounter >> 8;
        }

        byte[] hmac;
        try {
            hmac = hmacSha1(CryptoUtils.hexToBytes(sharedSecret), value);
        } catch (Exception e) {
            return "";
        }

        // The low four bits of the last byte pick an offset from 0 to 15, and with a 20-byte MAC,
        // offset + 3 stays in range. Masking the first byte with 0x7F keeps the code non-negative.
        int offset = hmac[hmac.length - 1] & 0xF;
        int code = (hmac[offset] & 0x7F) << 24 |
                (hmac[offset + 1] & 0xFF) << 16 |
                (hmac[offset + 2] & 0xFF) << 8 |
                (hmac[offset + 3] & 0xFF);
        // With 8 digits the modulus is 100000000, and a code of 1234567 is then left-padded to
        // 01234567.
        code = code % (int) Math.pow(10, digits);
        String result = Integer.toString(code);
        while (result.length() < digits) {
            result = "0" + result;
        }
        return result;
    }

    public static byte[] hmacSha1(byte[] key, byte[] value) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            mac = Mac.getInstance("HMAC-SHA-1");
        }

        mac.init(new SecretKeySpec(key, "RAW"));
        return mac.doFinal(value);
    }

    public String nextOtp(Context appContext) {
        String otp = generateOtp(secret,
                counter, 8);
        // The password uses the counter from before the increment: counter 5 yields the password
        // for 5 and stores 6.
        counter++;

        final SharedPreferences prefs = appContext.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        prefs.edit().putLong("counterOTP", counter).commit();

        return otp;
    }

    public void rollbackCounter(Context appContext, int count) {
        if(count < 0){
            return;
        }
        // Counter 10 with count 3 becomes 7, so the next nextOtp reuses the password for 7; a
        // negative count is ignored.
        counter -= count;
        final SharedPreferences prefs = appContext.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        prefs.edit().putLong("counterOTP", counter).commit();
    }

    public void setSecretAndCounter(String secret, long counter) {
        this.secret = secret;
        this.counter = counter;
    }
}
