/*
 * Asks AndroidKeyStore whether a key's material lives in secure hardware. It does this by
 * converting the key to a KeyInfo spec through the keystore factory for the key's algorithm.
 */
package app.keystore;

import android.security.keystore.KeyInfo;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

public abstract class KeyInfoUtils {
    public static boolean isKeyInsideSecureHardware(Key key)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        String algorithm = key.getAlgorithm();
        KeyInfo keyInfo;
        // Secret keys need SecretKeyFactory and asymmetric keys KeyFactory. Any exception
        // propagates, and KeystoreSeedCipher.isSupported turns it into false.
        if (key instanceof SecretKey) {
            SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm, "AndroidKeyStore");
            keyInfo = (KeyInfo) skf.getKeySpec((SecretKey) key, KeyInfo.class);
        } else {
            KeyFactory kf = KeyFactory.getInstance(algorithm, "AndroidKeyStore");
            keyInfo = (KeyInfo) kf.getKeySpec(key, KeyInfo.class);
        }

        return keyInfo.isInsideSecureHardware();
    }
}
