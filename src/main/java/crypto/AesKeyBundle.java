/*
 * Creates a random 128-bit AES key and a random IV at construction, holds both as Base64 text, and
 * copies them into an AESKey model on request.
 */
package crypto;

import android.util.Base64;

import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.AESKey;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public final class AesKeyBundle {
    public String key;
    public String iv;

    /**
     * If an algorithm lookup fails, the matching field is left null.
     */
    public AesKeyBundle() {
        try {
            // generate secret key
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            key = Base64.encodeToString(keyGen.generateKey().getEncoded(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException ignore) { }

        try {
            // generate initial vector
            Cipher cipher = Cipher.getInstance("AES");
            SecureRandom srand = SecureRandom.getInstance("SHA1PRNG");
            // The IV is one cipher block long, 16 bytes for AES, so its Base64 form is 24
            // characters.
            byte[] value = new byte[cipher.getBlockSize()];
            srand.nextBytes(value);
            iv = Base64.encodeToString(value, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException ignore) { }
    }

    public final AESKey toAesKey() {
        AESKey aesKey = new AESKey();
        aesKey.setIV(iv);
        aesKey.setKey(key);
        return aesKey;
    }
}
