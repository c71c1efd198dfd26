/*
 * Supplies the AES variant of the keystore seed cipher. The base class encrypts and decrypts seeds
 * with a 256-bit AndroidKeyStore secret key under alias "aka". Encryption and decryption use the
 * same symmetric key, so both the private and public hooks return that one key. A key is generated
 * only when the base class finds no entry for the alias.
 */
package app.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeystoreSeedCipher extends KeystoreSeedCipher {

    public AesKeystoreSeedCipher(int type, Context context) {
        super(type, context);
    }

    @Override
    public int getType() {
        // Type code 3 identifies this source; RSA uses 2, the device-id source 1 and the settings
        // source 4.
        return 3;
    }

    @Override
    public Key getPrivateKey2() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // The base class calls this only after loadKeyEntry returned null, so the key created here
        // is what later lookups find.
        return generateAesKey();
    }

    @Override
    public Key getPublicKey2() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        return generateAesKey();
    }

    @Override
    public Key getPrivateKeyFromEntry(KeyStore.Entry entry) {
        // The cast relies on the entry under the alias being a secret-key entry, which
        // generateAesKey creates; any other entry type throws ClassCastException.
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    @Override
    public Key getPublicKeyFromEntry(KeyStore.Entry entry) {
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    @Override
    public String getAlias() {
        return "aka";
    }

    @Override
    public String getCipherTransformation() {
        // The mode and padding must match those authorised in generateAesKey, or AndroidKeyStore
        // rejects cipher init. NoPadding needs whole 16-byte blocks, and the 16-byte seed from
        // generate is exactly one.
        return "AES/ECB/NoPadding";
    }

    public final SecretKey generateAesKey()
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The alias literal must equal getAlias, or loadKeyEntry never finds this key. Randomized
        // encryption is switched off because ECB takes no IV, and AndroidKeyStore otherwise
        // refuses encrypt mode.
        keyGenerator.init(
                new KeyGenParameterSpec.Builder(
                        "aka",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());

        return keyGenerator.generateKey();
    }

}
