/*
 * Manages AES keys in the Android Keystore: it creates CBC/PKCS7 keys and checks whether a key
 * still works by encrypting a fixed six-byte probe with it. ensureKeyUsable,
 * validateDeviceUnlockKey and isDeviceUnlockKeyInvalid all rest on probeKey, which loads the key,
 * builds an encrypting cipher and runs doFinal. The type of exception thrown tells callers whether
 * the key was invalidated. The key named device_unlock_key is tied to user authentication for a
 * validity window taken from AuthenticationState.
 */
package com.sybetra.mtp;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@TargetApi(23)
class KeystoreHelper
{
    private static final String LOG_TAG = "";
    private static final byte[] PROBE_DATA = new byte[] {1, 2, 3, 4, 5, 6};

    /**
     * With create set to true, the named key is regenerated only when the device unlock key fails
     * its probe, and a creation error is rethrown as RuntimeException. Returns true when the probe
     * succeeds. It returns false for an invalid key, and also for any other probe error, which is
     * logged.
     */
    public static boolean ensureKeyUsable(String keyName, boolean create)
    {
        if (create && isDeviceUnlockKeyInvalid())
        {
            try
            {
                createKey(keyName);
            }
            catch(InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException
                  | ProviderException | KeyStoreException | CertificateException | IOException e)
            {
                throw new RuntimeException("Failed to create a symmetric key", e);
            }
        }

        try
        {
            probeKey(keyName);
            return true;
        }
        catch(InvalidKeyException e)
        {
            // key invalid, fall thru and return false
        }
        catch(UnrecoverableKeyException | BadPaddingException | IllegalBlockSizeException
              | NoSuchPaddingException | NoSuchAlgorithmException e)
        {
            SdkLogger.logThrowable(LOG_TAG, e);
        }
        return false;
    }

    /**
     * True whenever validateDeviceUnlockKey returns an error, that is, when probing
     * device_unlock_key met an invalidated, invalid or unrecoverable key.
     */
    public static boolean isDeviceUnlockKeyInvalid()
    {
        return validateDeviceUnlockKey() != null;
    }

    private static void probeKey(String keyName) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, UnrecoverableKeyException, InvalidKeyException
    {
        // getSecretKey returns null if the keystore cannot be read, and the cipher setup that
        // follows then has no key to initialise with.
        SecretKey key = getSecretKey(keyName);
        Cipher cipher = createCipher(key);
        cipher.doFinal(KeystoreHelper.PROBE_DATA);
    }

    public static SecretKey getSecretKey(String keyName) throws UnrecoverableKeyException
    {
        SecretKey key = null;
        try
        {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore must be loaded with load(null) before use. No password is
            // involved, and getKey is also called with a null password.
            keyStore.load(null);
            key = (SecretKey)keyStore.getKey(keyName, null);
        }
        catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e)
        {
            SdkLogger.logThrowableWithMessage(LOG_TAG, e, "get SecretKey failed.");
        }

        return key;
    }

    /**
     * Tests a cipher supplied by the caller by encrypting the probe. A padding, block-size or
     * illegal-state failure gives false, and a null cipher gives false without any attempt.
     */
    public static boolean probeCipher(Cipher cipher)
    {
        boolean valid = false;
        if(cipher != null)
        {
            try
            {
                cipher.doFinal(KeystoreHelper.PROBE_DATA);
                valid = true;
            }
            catch(BadPaddingException | IllegalBlockSizeException | IllegalStateException e)
            {
                // cipher unusable, return false
            }
        }
        return valid;
    }

    /**
     * Returns ApiError 909 with the exception message when the device unlock key is permanently
     * invalidated, invalid or unrecoverable. Success and the other probe failures both return
     * null.
     */
    public static MeaError validateDeviceUnlockKey()
    {
        try
        {
            probeKey("device_unlock_key");
        }
        catch(KeyPermanentlyInvalidatedException e)
        {
            e.getMessage();
            return new ApiError(909, e.getMessage());
        }
        catch(InvalidKeyException | UnrecoverableKeyException e)
        {
            e.getMessage();
            return new ApiError(909, e.getMessage());
        }
        catch(NoSuchPaddingException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException e)
        {
            // other failures are ignored
        }

        return null;
    }

    /**
     * The device unlock key is always created. The fingerprint fragment key is added only when the
     * CVM type is FINGERPRINT_FRAGMENT.
     */
    public static void createCvmKeys(CdCvmType cvm) throws
            CertificateException, NoSuchAlgorithmException, IOException, InvalidAlgorithmParameterException, NoSuchProviderException, KeyStoreException
    {
        createKey("device_unlock_key");

        if (cvm == CdCvmType.FINGERPRINT_FRAGMENT)
        {
            createKey("fingerprint_fragment_key");
        }
    }

    public static void createKey(String keyName) throws CertificateException, NoSuchAlgorithmException, IOException, InvalidAlgorithmParameterException, NoSuchProviderException, KeyStoreException
    {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Keys may both encrypt and decrypt, using CBC with PKCS7 padding to match the
        // AES/CBC/PKCS7Padding transformation that createCipher requests.
        KeyGenParameterSpec.Builder builder =
            new KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

        // only the device unlock key requires user authentication
        if ("device_unlock_key".equals(keyName))
        {
            builder.setUserAuthenticationRequired(true);
            builder.setUserAuthenticationValidityDurationSeconds(AuthenticationState.getAuthValiditySeconds());
        }

        // Invalidate the key when new biometrics are enrolled
        builder.setInvalidatedByBiometricEnrollment(true);

        // On-body detection must not extend how long the key stays usable after authentication.
        builder.setUserAuthenticationValidWhileOnBody(false);

        // The generated key is kept in the Android Keystore under keyName, where getSecretKey
        // later looks it up.
        keyGenerator.init(builder.build());
        keyGenerator.generateKey();
    }

    public static Cipher createCipher(SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException
    {
        // No IV is supplied, so the provider generates one when the cipher is initialised for
        // encryption.
        Cipher result = Cipher.getInstance("AES/CBC/PKCS7Padding");
        result.init(Cipher.ENCRYPT_MODE, key);
        return result;
    }
}
