/*
 * Computes numeric one-time passwords from a key and a counter. The counter is hashed with
 * HMAC-SHA1, four bytes are picked from the hash and reduced to the requested digit count, and a
 * Luhn check digit can be appended.
 */
package app.otp;

import app.codec.DestroyableChars;

public abstract class OtpCodes {
  public static final int[] luhnDoubles = new int[] { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9, };

  public static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, };

  /**
   * Luhn check digit over the lowest digits of value, doubling from the right through luhnDoubles;
   * for value 12 and digits 2 the sum is luhnDoubles[2] + 1 = 5, so the result is 5.
   */
  public static int checksumDigit(long value, int digits) {
    // the lowest digit is doubled first
    boolean odd = true;
    int sum = 0;
    for (int i = digits; i > 0; i--) {
      int digit = (int) (value % 10);
      value = value / 10;
      if (odd) {
        digit = luhnDoubles[digit];
      }
      sum += digit;
      odd = !odd;
    }

    digits = sum % 10;
    int checkDigit = 0;
    if (digits > 0) {
      checkDigit = 10 - digits;
    }
    return checkDigit;
  }

  public static DestroyableChars generateOtp(byte[] key, long counterValue, int digits, boolean addChecksum, int truncationOffset) {
    int otpLength = addChecksum ? (digits + 1) : digits;

    // Write counter value in byte[] (8 bytes), big-endian
    byte[] challenge = new byte[8];
    for (int i = challenge.length - 1; i >= 0; i--) {
      challenge[i] = (byte) (int) (counterValue & 0xFF);
      counterValue >>= 8;
    }
    byte[] hash = hmacSha1(key, challenge);

    // Get 4 bytes from the hash based on the last 4bits of the hash
    int offset = hash[hash.length - 1] & 0x0000000F;
    // HMAC-SHA1 gives 20 bytes, so an explicit offset from 0 to 15 replaces the one taken from the
    // hash; any other value, such as -1, keeps it.
    if (truncationOffset >= 0 && truncationOffset < (hash.length - 4)) {
      offset = truncationOffset;
    }
    // Masking the top byte with 0x7F keeps the 31-bit value non-negative; digits must lie from 0
    // to 8 to index powersOfTen below.
    int truncatedHash = (hash[offset] & 0x7F) << 24 | (hash[offset + 1] & 0xFF) << 16
        | (hash[offset + 2] & 0xFF) << 8 | (hash[offset + 3] & 0xFF);

    // reduce to the requested number of digits (modulo 10^digits)
    int modulo = (int) (truncatedHash % powersOfTen[digits]);

    // calculate and add Luhn's check-digit
    if (addChecksum) {
      int checkDigit = checksumDigit(modulo, digits);
      modulo = modulo * 10 + checkDigit;
    }

    DestroyableChars destroyable = DestroyableChars.valueOf(modulo);

    // Leading zeros lost in the int are restored, e.g. 1234 with 6 digits becomes 001234.
    if (destroyable.length() < otpLength) {
      destroyable.padLeft('0', otpLength - destroyable.length());
    }
    return destroyable;
  }

  public static byte[] hmacSha1(byte[] keyBytes, byte[] keyData) {
    return OcraGenerator.hmac("HmacSHA1", keyBytes, keyData);
  }
}
