/*
 * Static helpers for AES, 3DES and RSA encryption, SHA-1 digests and random padding. Each AES and
 * 3DES method passes its work to one worker method. That worker builds a JCE Cipher and wraps any
 * failure in RuntimeException, whereas encryptRsaHex returns null on failure. The random field is
 * set when the class loads and supplies the bytes for the three random helpers.
 */
package app.pin2;

import app.codec.ByteArrayHolder;
import app.codec.HexUtil;
import app.codec.StringUtil;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {

  /**
   * Shared by generateRandomBlocks, fillRandomBytes and padWithRandom; because it is public and
   * non-final, reassigning it changes the source for all three.
   */
  public static Random random;

  public static byte[] decryptAes(byte[] key, byte[] data) {
    return decryptAesPadded(key, data, false);
  }

  /**
   * With padding false, as decryptAes passes, data must be a whole number of 16-byte AES blocks or
   * doFinal fails.
   */
  public static byte[] decryptAesPadded(byte[] key, byte[] data, boolean padding) {
    return decryptAesWithMode(key, null, data, "ECB", padding ? "PKCS7Padding" : "NoPadding");
  }

  /**
   * Builds the transformation AES/mode/padding, so CBC and NoPadding give AES/CBC/NoPadding. The
   * key must be 16, 24 or 32 bytes, and an IV is only applied when non-null; the ECB wrappers
   * always pass null.
   */
  public static byte[] decryptAesWithMode(byte[] key, byte[] iv, byte[] data, String mode, String padding) {
    try {
      Cipher cipher = Cipher.getInstance(String.format("AES/%s/%s", mode, padding));
      SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
      if(iv != null)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec , new IvParameterSpec(iv));
      else
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

      return cipher.doFinal(data);
    }
    catch(Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static byte[] encryptAes(byte[] key, byte[] data) {
    return encryptAesPadded(key, data, false);
  }

  public static byte[] encryptAesPadded(byte[] key, byte[] data, boolean padding) {
    return encryptAesWithMode(key, null, data, "ECB", padding ? "PKCS7Padding" : "NoPadding");
  }

  /**
   * Encrypting mirror of decryptAesWithMode, with the same transformation building and
   * RuntimeException wrapping.
   */
  public static byte[] encryptAesWithMode(byte[] key, byte[] iv, byte[] data, String mode, String padding) {
    try {
      Cipher cipher = Cipher.getInstance(String.format("AES/%s/%s", mode, padding));
      SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
      if(iv != null)
          cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
      else
          cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      return cipher.doFinal(data);
    }
    catch(Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * PKCS#1 v1.5 padding caps input at the modulus length minus 11 bytes: a 2048-bit modulus gives
   * 256-byte output and accepts at most 245 bytes.
   */
  public static byte[] encryptRsaHex(byte[] data, String hexModulus, String hexExp) {
    try {
      RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(hexModulus, 16), new BigInteger(hexExp, 16));
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      Key pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
      cipher.init(Cipher.ENCRYPT_MODE, pubKey);
      byte[] encryptedData = cipher.doFinal(data);
      return encryptedData;
    }
    catch(Exception e) {
      // Any failure, from malformed hex text to oversized data, yields null rather than an
      // exception, so callers must check the result.
      return null;
    }
  }

  public static byte[][] generateRandomBlocks() {
    byte[] b0;
    byte[] b1;

    long r0 = random.nextLong();
    long r1 = random.nextLong();
    long r2 = random.nextLong();
    long r3 = random.nextLong();

    // Each block joins two random longs, each turned to hex text and back to bytes by HexUtil.
    b0 = ByteArrayHolder.concat(HexUtil.fromHex(HexUtil.longToHex(r0)),HexUtil.fromHex(HexUtil.longToHex(r1)));
    b1 = ByteArrayHolder.concat(HexUtil.fromHex(HexUtil.longToHex(r2)),HexUtil.fromHex(HexUtil.longToHex(r3)));

    return new byte[][]{b0,b1};
  }

  public static void fillRandomBytes(byte[] data) {
    random.nextBytes(data);
  }

  /**
   * Hashes the StringUtil bytes of s with SHA-1 and joins two ranges of the 20-byte digest
   * starting at offsets 0 and 8; returns null below if SHA-1 is unavailable.
   */
  public static byte[] sha1Folded16(String s) {
    try {
      MessageDigest mda = MessageDigest.getInstance("SHA-1");
      mda.update(StringUtil.toBytes(s));
      byte[] digest = mda.digest();
      return ByteArrayHolder.concat(ByteArrayHolder.copyRange(digest,0,8), ByteArrayHolder.copyRange(digest,8,8));
    } catch(NoSuchAlgorithmException e){
      e.getMessage();
    }
    return null;
  }

  public static byte[] sha1Prefix16(String s) {
    try {
      MessageDigest mda = MessageDigest.getInstance("SHA-1");
      mda.update(StringUtil.toBytes(s));
      byte[] digest = mda.digest();
      // One range from offset 0 with a count of 16; returns null below when SHA-1 is unavailable.
      return ByteArrayHolder.copyRange(digest, 0, 16);
    }
    catch (NoSuchAlgorithmException e) {
      e.getMessage();
    }
    return null;
  }

  // Pads to the next multiple of 16 bytes (always adds at least one byte) with random filler.
  public static byte[] padWithRandom(byte[] data) {
    // data.length rounded down to a multiple of 16, plus 16: 20 bytes give 32, and 32 give 48.
    byte[] padded = new byte[data.length - (data.length % 16) + 16];
    // Randomises the whole buffer before the copy overwrites its front, so only the tail keeps
    // random filler.
    random.nextBytes(padded);
    System.arraycopy(data, 0, padded, 0, data.length);
    return padded;
  }

  public static byte[] decrypt3Des(byte[] key, byte[] data) {
    return decrypt3DesPadded(key, data, false);
  }

  public static byte[] decrypt3DesPadded(byte[] key, byte[] data, boolean padding) {
    // Only 16-byte keys pass, and this is checked before any cipher is built; with padding false,
    // data must be whole 8-byte DES blocks.
    if(key.length != 16) throw new RuntimeException("3DES key must be 128 bits long");
    try {
      Cipher cipher = padding ? Cipher.getInstance("DESede/ECB/PKCS7Padding") : Cipher.getInstance("DESede/ECB/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
      return cipher.doFinal(data);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static byte[] encrypt3Des(byte[] key, byte[] data) {
    return encrypt3DesPadded(key, data, false);
  }

  /**
   * Same key rule and failure wrapping as decrypt3DesPadded, encrypting instead.
   */
  public static byte[] encrypt3DesPadded(byte[] key, byte[] data, boolean padding) {
    if (key.length != 16) throw new RuntimeException("3DES key must be 128 bits length");
    try {
      Cipher cipher = padding ? Cipher.getInstance("DESede/ECB/PKCS7Padding") : Cipher.getInstance("DESede/ECB/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
      return cipher.doFinal(data);
    }
      catch(Exception e) {
      throw new RuntimeException(e);
    }
  }

  static {
    // Runs once at class load, so random is ready before any method uses it; without SHA1PRNG the
    // trace is printed and a default SecureRandom is used.
    try {
      random = SecureRandom.getInstance("SHA1PRNG");
    }
    catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      random = new SecureRandom();
    }
  }
}
