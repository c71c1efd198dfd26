/*
 * Base for seed sources whose seed is a random 16-byte value stored encrypted by an
 * AndroidKeyStore key. deriveSeed reads the stored Base64 value from RandomPairStore, passing this
 * object as the generator when locking so that generate can create, encrypt and encode a new seed.
 * It then decrypts the value with the keystore key. Subclasses supply the alias, the
 * transformation and how keys are generated or taken from an entry. The key getters look the alias
 * up first and generate only when it is missing, and the decrypted seed then feeds SeedDeriver's
 * PBKDF2 step.
 */
package app.keystore;

import android.content.Context;
import android.util.Base64;

import app.codec.DestroyableChars;
import app.codec.HexUtil;
import app.pin2.CryptoUtils;
import app.pin2.KeyDeriver;
import app.pin2.RandomPairStore;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

public abstract class KeystoreSeedCipher extends SeedDeriver implements RandomPairStore.ValueGenerator {

    /**
     * Used for RandomPairStore access and, in the RSA subclass, to build the key-pair spec.
     */
    public final Context context;

    public KeystoreSeedCipher(Context context) {
        this.context = context;
    }

    public KeystoreSeedCipher(int type, Context context) {
        super(type);
        this.context = context;
    }

    /**
     * Generates a new keystore key under the alias and returns the half used for decryption.
     */
    public abstract Key getPrivateKey2()
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Generates a new keystore key under the alias and returns the half used for encryption.
     */
    public abstract Key getPublicKey2()
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Extracts the decryption key from an entry already stored under the alias.
     */
    public abstract Key getPrivateKeyFromEntry(KeyStore.Entry entry);

    public abstract Key getPublicKeyFromEntry(KeyStore.Entry entry);

    public abstract String getAlias();

    public abstract String getCipherTransformation();

    @Override
    public byte[] deriveKey(KeyDeriver.LockState lock, DestroyableChars chars, String saltAlias, int len) {
        // Prefixes the subclass alias so each keystore source stores its own seed. For example,
        // the RSA source with saltAlias "x" uses "rkax" while the AES source uses "akax".
        return super.deriveKey(lock, chars, getAlias() + saltAlias, len);
    }

    @Override
    public boolean isSupported(Context context) {
        // Loading the decryption key can generate it as a side effect when no entry exists. Any
        // failure, including a missing keystore, is reported as unsupported.
        try {
            return KeyInfoUtils.isKeyInsideSecureHardware(getDecryptionKey());
        } catch (Exception ex){
            return false;
        }
    }

    @Override
    public String generate() throws SeedException {

        // Generate a new random seed
        byte[] newSeed = new byte[16];
        // Sixteen bytes is exactly one AES block, which the AES subclass's NoPadding
        // transformation requires.
        CryptoUtils.fillRandomBytes(newSeed);
        new StringBuilder().append("new seed: ").append(HexUtil.toHex(newSeed));

        // Encrypt the seed with the keystore key
        byte[] newEncryptedSeed = encryptSeed(newSeed);
        new StringBuilder().append("newEncryptedSeed: ").append(HexUtil.toHex(newEncryptedSeed));

        // Return the encrypted seed as Base64 without line breaks
        return Base64.encodeToString(newEncryptedSeed, Base64.NO_WRAP);
    }

    @Override
    public byte[] deriveSeed(String alias, boolean lock) throws SeedException {

        // With lock true this object's generate can create a missing value; with false no
        // generator is supplied.
        String encryptedSeed64 = RandomPairStore.getOrCreateValueWith(context, alias, lock ? this : null);

        // A null result is turned into SeedException before it reaches Base64.decode.
        if (encryptedSeed64 == null) {
            throw new SeedException("Could not find or generate seed!");
        }
        new StringBuilder().append("encryptedSeed64: ").append(encryptedSeed64);

        // Convert back to byte array
        byte[] encryptedSeed = Base64.decode(encryptedSeed64, Base64.NO_WRAP);

        // Decrypt the seed with the keystore key
        byte[] seed = decryptSeed(encryptedSeed);
        new StringBuilder().append("seed: ").append(HexUtil.toHex(seed));
        return seed;
    }

    /**
     * Uses the subclass transformation with the key found or created under the alias. Every
     * failure, from a missing key to a wrong ciphertext length, becomes SeedException.
     */
    public final byte[] decryptSeed(byte[] encryptedSeed) throws SeedException {
        try {
            new StringBuilder().append("decryptSeed: ").append(HexUtil.toHex(encryptedSeed));

            Cipher cipher = Cipher.getInstance(getCipherTransformation());
            cipher.init(Cipher.DECRYPT_MODE, getDecryptionKey());
            byte[] decryptedSeed = cipher.doFinal(encryptedSeed);

            new StringBuilder().append("decryptedSeed: ").append(HexUtil.toHex(decryptedSeed));
            return decryptedSeed;
        } catch (Exception ex) {
            throw new SeedException("Error reading seed: ", ex);
        }
    }

    /**
     * Mirrors decryptSeed in encrypt mode; its output is what generate Base64-encodes for storage.
     */
    public final byte[] encryptSeed(byte[] seed) throws SeedException {
        byte[] encryptedSeed;
        try {
            new StringBuilder().append("encryptSeed: ").append(HexUtil.toHex(seed));

            Cipher c = Cipher.getInstance(getCipherTransformation());
            c.init(Cipher.ENCRYPT_MODE, getEncryptionKey());
            encryptedSeed = c.doFinal(seed);

            new StringBuilder().append("encryptedSeed: ").append(HexUtil.toHex(encryptedSeed));
        } catch (Exception ex) {
            throw new SeedException("Error writing seed: ", ex);
        }
        return encryptedSeed;
    }

    /**
     * For AES this returns the same secret key as getEncryptionKey; for RSA it returns the private
     * key.
     */
    public final Key getDecryptionKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore.Entry entry = loadKeyEntry();

        // When the entry is missing, the freshly generated key is returned directly rather than
        // re-read from the keystore.
        return (entry != null)
                ? getPrivateKeyFromEntry(entry)
                : getPrivateKey2();
    }

    /**
     * Each call reloads the keystore, so generate and deriveSeed each do their own lookup.
     */
    public final Key getEncryptionKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {

        KeyStore.Entry entry = loadKeyEntry();

        return (entry != null)
                ? getPublicKeyFromEntry(entry)
                : getPublicKey2();
    }

    /**
     * load(null) must run before AndroidKeyStore can be queried. Any lookup error is thrown; a
     * missing entry is returned as null, which leads callers to generate a key.
     */
    public final KeyStore.Entry loadKeyEntry() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        KeyStore.Entry entry = null;
        try {
            // Wrapping in KeyStoreException lets the declared signature cover
            // UnrecoverableEntryException, which getEntry can also throw.
            entry = ks.getEntry(getAlias(), null);
        } catch (Exception ex) {
            throw new KeyStoreException(ex);
        }

        return entry;
    }

}
