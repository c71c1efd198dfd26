/*
 * Static helpers for hashing, HMAC, AES-CTR and RSA encryption, random tokens and hex conversion,
 * most of them exchanging data as lowercase hex through toHex and hexToBytes. The string-level
 * wrappers convert their inputs, hand them to a byte-level worker and hex-encode the result. Most
 * methods catch exceptions and return an empty string or empty array instead, so callers detect
 * failure by an empty result. No state is kept between calls.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Formatter;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static String aesDecrypt(Context _ctx, String _payloadHex, String _keyString)
    {
        // Key bytes come from the platform default charset; aesDecryptBytes then cuts or zero-pads
        // them to 16 bytes, so a 20-character ASCII key keeps only its first 16 bytes.
        byte[] key = _keyString.getBytes();
        // The hex must hold the 16-byte IV followed by the ciphertext, the layout aesEncrypt
        // produces.
        byte[] payload = hexToBytes(_payloadHex);

        byte[] result = aesDecryptBytes(_ctx, key, payload);

        return toHex(result);
    }

    public static String encryptRsa(String _data)
    {
        return encryptRsaEmbedded(_data);
    }

    public static String encryptRsaWithAsset(String _data, Context _cont)
    {
        return encryptRsaWithAssetCertificate(_data, _cont);
    }

    public static String encryptRsaWithAssetPair(String _data, String _challenge, Context _cont)
    {
        // The challenge is prefixed, so challenge "ab" with data "cd" encrypts "abcd".
        String string2Enc = String.format("%s%s", _challenge, _data);

        return encryptRsaWithAssetCertificate(string2Enc, _cont);
    }

    public static String generateRandomHex()
    {
        int size = 16;

        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[size];
        random.nextBytes(bytes);

        StringBuffer sb = new StringBuffer();

        for(int index = 0 ; index < size ; index++)
        {
            // %02x prints a byte as its unsigned value, so -1 becomes "ff".
            sb.append(String.format("%02x", bytes[index]));

        }

        // 16 bytes give 32 hex characters, and 16 is never greater than 32, so the else branch
        // always runs and returns the first 16 characters, which carry 8 of the random bytes.
        if ( size > sb.toString().length() )
        {
            return sb.toString();
        }
        else
        {
            return sb.toString().substring(0, size);
        }
    }

    public static String aesEncrypt(Context _ctx, String _payloadHex, String _keyString)
    {
        byte[] key = _keyString.getBytes();
        byte[] payload = hexToBytes(_payloadHex);

        byte[] result = aesEncryptBytes(_ctx, key, payload);

        return toHex(result);
    }

    public static byte[] aesDecryptBytes(Context _ctx, byte[] _key, byte[] _payload)
    {
        try
        {
            // Longer keys are cut to 16 bytes and shorter ones zero-padded, giving AES-128. This
            // must match aesEncryptBytes, because CTR with a wrong key yields garbage rather than
            // an exception.
            byte[] keyArray = new byte[16];

            if ( _key.length > 16 )
            {
                System.arraycopy(_key, 0, keyArray, 0, 16);
            }
            else
            {
                System.arraycopy(_key, 0, keyArray, 0, _key.length);
            }

            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            Key key = new SecretKeySpec(keyArray, "AES");
            // The first 16 payload bytes are the IV that aesEncryptBytes put in front.
            IvParameterSpec ivSpec = new IvParameterSpec(_payload, 0, 16);

            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            // The ciphertext starts at offset 16. A payload shorter than 16 bytes throws, and the
            // catch turns that into an empty array.
            return cipher.doFinal(_payload, 16, _payload.length - 16);
        }
        catch(Exception ex)
        {
            return new byte[0];
        }
    }

    public static byte[] aesEncryptBytes(Context _ctx, byte[] _key, byte[] _payload)
    {
        try
        {
            // A fresh random IV on each call means the same key and plaintext give different
            // output each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);

            byte[] keyArray = new byte[16];

            if ( _key.length > 16 )
            {
                System.arraycopy(_key, 0, keyArray, 0, 16);
            }
            else
            {
                System.arraycopy(_key, 0, keyArray, 0, _key.length);
            }

            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            Key key = new SecretKeySpec(keyArray, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

            // CTR without padding keeps the length, so a 5-byte payload yields 5 ciphertext bytes
            // and a 21-byte result once the IV is prepended.
            byte[] encrypted = cipher.doFinal(_payload);
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        }
        catch(Exception ex)
        {
            ;
        }

        return new byte[0];
    }

    public static String randomSha256Hex() {
        // SHA-256 of a random UUID's text, always 64 hex characters.
        return sha256Hex(randomUuid());
    }

    public static String sha512Hex(byte[] _data) {
        String result = "";

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.reset();
            md.update(_data);

            byte[] resultBytes = md.digest();

            result = toHex(resultBytes);

        } catch (Exception ex) {

        }

        return result;
    }

    public static String sha512OfString(String _dataString) {
        try {
            byte[] data = _dataString.getBytes("UTF-8");

            return sha512Hex(data);
        } catch (Exception ex) {

        }

        return "";
    }

    public static String sha512OfBytes(byte[] _data) {
        return sha512Hex(_data);
    }

    public static String hmacSha1WithKey(String _keyHex, byte[] _data) {
        // No salt is appended, so only the key hex feeds the derived key.
        return hmacSha1(_keyHex, "", _data);
    }

    public static String hmacSha1(String _keyHex, String _saltHex, byte[] _data)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();

            // Key and salt hex are joined before decoding. The HMAC key is the 20-byte SHA-1
            // digest of those bytes, not the raw key.
            String keyHex = String.format("%s%s", _keyHex, _saltHex);

            digest.update(hexToBytes(keyHex));
            byte[] calculatedKey = digest.digest();

            SecretKeySpec signingKey = new SecretKeySpec(calculatedKey, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(_data);

            return toHex(rawHmac);
        } catch (InvalidKeyException | NoSuchAlgorithmException _ex) {

        }

        return "";
    }

    public static String hashSha256Mixed(String _challenge, String _salt)
    {
        // With challenge "a" and salt "b" this hashes "aaba", while hashSha256Salted hashes
        // "abaa", so the two methods are not interchangeable.
        String payload = String.format("%s%s%s%s", _challenge, _challenge, _salt, _challenge);

        return sha256Hex(payload);
    }

    public static String hashSha256Salted(String _challenge, String _salt)
    {
        String payload = String.format("%s%s%s%s", _challenge, _salt, _challenge, _challenge);

        return sha256Hex(payload);
    }

    public static String sha256Hex(String _dataString) {
        try {

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            // Text is hashed as UTF-8, so the result does not depend on the platform charset.
            byte[] dataAsBytes = _dataString.getBytes("UTF-8");
            md.update(dataAsBytes);

            byte[] resultBytes = md.digest();

            return toHex(resultBytes);

        } catch (Exception ex) {

        }

        return "";
    }

    public static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        // Each byte becomes two lowercase hex digits, so the output is twice the input length and
        // an empty array gives "".
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();

        return result;
    }

    public static byte[] hexToBytes(String hex)
    {
        // An odd-length string drops its last character, so "abc" yields the single byte 0xab;
        // non-hex characters throw NumberFormatException.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];

        for ( int index = 0 ; index < length ; index++ ) {
            int j = index * 2;
            String byteStr = hex.substring(j, j + 2);
            int byteInt = Integer.parseInt(byteStr, 16);
            // Values 128 to 255 wrap to negative bytes, so "ff" becomes -1.
            bytes[index] = (byte)byteInt;
        }

        return bytes;
    }

    public static String encryptRsaEmbedded(String _dataToEncrypt) {
        try
        {
            String publicKeyBase64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqOaq8FdkpSOYSIFBqyRGTYIZqAb1AcEkRvXfBC+ThTrlSHttyN92yyWpCY44Grpy4X4DPKCsMSwNaBOVid81BNsVUl90KjAFUmFPZSG9yU6puwOD0vx/1stN5kOuWkqy7lmwvOzkvOMK4i9WLjhONxQ38UPruTD/tdAOCYHcCiVIZim+Mn8U0/1HiZdZqReOTW4N7ljfuivbqp+LvuUaI4jK1wvuj+Qevkz449NlEw/YQR2j/wZpHysghNbsIOwTPV6LvDCeWluR6g65h5A0AQdLTZMMmnDsjC5grsLz1GwrwsftgjMbYjlXfCZeoV76hfigLclDusNJljqNYyLdUQIDAQAB";

            // The embedded public key is Base64 text in the X.509 SubjectPublicKeyInfo encoding
            // that X509EncodedKeySpec expects.
            byte[] keyData = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(keyData);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(publicKeySpec);

            // PKCS#1 v1.5 padding makes each encryption of the same data differ. Data longer than
            // the key allows makes doFinal throw, and the method then returns "".
            Cipher  cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] dataBytes = _dataToEncrypt.getBytes("UTF-8");
            byte[] encryptedBytes = cipher.doFinal(dataBytes);

            return toHex(encryptedBytes);

        } catch (Exception ex){

        }

        return "";
    }

    public static String encryptRsaWithAssetCertificate(String _dataToEncrypt, Context _context) {
        try {
            String certificateFileName = "hash_live.cer";
            // The certificate is read from the app's assets and the stream is closed by
            // try-with-resources; a missing asset throws IOException, which ends in "".
            try (InputStream is = _context.getAssets().open(certificateFileName)) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                X509Certificate cert = (X509Certificate) cf.generateCertificate(is);

                PublicKey pk = cert.getPublicKey();

                Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pk);

                byte[] dataBytes = _dataToEncrypt.getBytes("UTF-8");
                byte[] encryptedBytes = cipher.doFinal(dataBytes);

                return toHex(encryptedBytes);
            }

        } catch (Exception ex) {

        }

        return "";
    }

}
