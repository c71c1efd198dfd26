/*
 * Derives key bytes with PBKDF2: derive keys a Mac with the password, and pbkdf2Fill writes the
 * output block by block. Each block is the XOR of count chained MACs seeded with the salt plus a
 * block index.
 */
package app.pin2;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class Pbkdf2Utils {

  public static void pbkdf2Fill(Mac mac, byte[] salt, int count, byte[] dk, int dkLen) throws GeneralSecurityException {
    int hLen = mac.getMacLength();

    // Block count and last-block length: HmacSHA256 (32 bytes) with dkLen 40 gives l = 2 and r =
    // 8, so the second block contributes only 8 bytes.
    double l = Math.ceil((double) dkLen / (double) hLen);
    double r = dkLen - (l - 1) * hLen;

    byte[] T = new byte[hLen];
    byte[] U = new byte[hLen];

    byte[] block1 = new byte[salt.length + 4];

    System.arraycopy(salt, 0, block1, 0, salt.length);

    if((double) dkLen > ((Math.pow(2.0, 32.0) - 1) * hLen)) {
      throw new GeneralSecurityException("Requested key length too long");
    }

    for(int i = 1; i <= l; i++) {
      // Appends i after the salt as a big-endian 4-byte counter; block 1 ends 00 00 00 01.
      block1[salt.length + 0] = (byte) ((i >> 24) & 0xff);
      block1[salt.length + 1] = (byte) ((i >> 16) & 0xff);
      block1[salt.length + 2] = (byte) ((i >>  8) & 0xff);
      block1[salt.length + 3] = (byte) ((i >>  0) & 0xff);
      mac.update(block1);
      mac.doFinal(U, 0);
      System.arraycopy(U, 0, T, 0, hLen);

      // With count 1 or less this loop is skipped and the block is just the first MAC.
      for (int j = 1; j < count; j++) {
        mac.update(U);
        mac.doFinal(U, 0);
        for (int k = 0; k < hLen; k++) {
          T[k] ^= U[k];
        }
      }
      System.arraycopy(T, 0, dk, (i - 1) * hLen, i == l ? (int) r : hLen);
    }
  }

  public static byte[] derive(String macAlgorithm , byte[] password, byte[] salt, int iterations, int keyLength) throws GeneralSecurityException {
    Mac mac = Mac.getInstance(macAlgorithm);
    // The password becomes the MAC key; SecretKeySpec rejects an empty array with
    // IllegalArgumentException.
    mac.init(new SecretKeySpec(password, macAlgorithm));
    byte[] dk = new byte[keyLength];
    pbkdf2Fill(mac, salt, iterations, dk, keyLength);
    return dk;
  }
}
