/*
 * Keeps a key derived from the PIN encrypted under an RSA key pair in the Android Keystore, so
 * that a token can later be unlocked without the PIN. storePin derives the key through the
 * application, creates the key pair on first use, encrypts the key with the public key and saves
 * it as hex in the application's storage. unlockToken reverses this: it decrypts with the private
 * key and passes the bytes to the token through FixedKeyProvider. The biometric and plain slots
 * share one key pair.
 */
package app.crypto

import android.content.Context
import android.security.KeyPairGeneratorSpec
import app.codec.DestroyableChars
import app.codec.HexUtil
import app.pin2.KeyDeriver
import app.token2.Token
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.Date
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class PinStore {

    companion object {
        // single key pair shared by the biometric and the plain stored pin
        private const val KEY_ALIAS = "UK"
    }

    /**
     * Any exception while loading the keystore or reading the entry is treated as having no key
     * pair.
     */
    fun hasKeyPair(): Boolean {
        try {
            val entry = loadPrivateKeyEntry()
            return entry?.certificate?.publicKey != null
        } catch (e: Exception) {
            return false
        }
    }

    fun hasStoredPin(context: Context, biometrics: Boolean): Boolean {
        // Without the key pair a saved value cannot be decrypted, so the answer is false even if
        // the storage entry exists.
        if (!hasKeyPair()) {
            return false
        }
        val storage = BulBankApplication.fromContext(context).storage
        return storage.contains(keyName(biometrics))
    }

    fun clearStoredPin(context: Context, biometrics: Boolean) {
        val storage = BulBankApplication.fromContext(context).storage
        // Only the storage slot is removed; the key pair stays, because the other slot may still
        // depend on it.
        storage.edit().remove(keyName(biometrics)).apply()
    }

    @Suppress("DEPRECATION")
    fun storePin(context: Context, token: Token, pin: DestroyableChars, biometrics: Boolean) {
        // Only these derived bytes are encrypted and stored; the pin itself is never saved.
        val key = BulBankApplication.fromContext(context).deriveKey(
            KeyDeriver.LockState.UNLOCK,
            pin,
            token.keyAlias,
            token.timeout
        )
        val entry = loadPrivateKeyEntry()
        // An existing pair is reused, so a value stored earlier in the other slot can still be
        // decrypted.
        val publicKey = if (entry != null) {
            entry.certificate.publicKey
        } else {
            val startTime: Date
            val endTime: Date

            // The certificate is valid from now until ten years later.
            val cal = Calendar.getInstance()
            startTime = cal.time
            cal.add(Calendar.YEAR, 10)
            endTime = cal.time

            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS)
                .setSubject(X500Principal(String.format("CN=%s, OU=%s", KEY_ALIAS, context.packageName)))
                .setSerialNumber(if (biometrics) BigInteger.ONE else BigInteger.TEN)
                .setStartDate(startTime)
                .setEndDate(endTime)
                .build()

            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            generator.initialize(spec)
            val keyPair = generator.generateKeyPair()

            keyPair.public
        }

        // With PKCS#1 padding the plaintext must fit within the key's modulus length minus 11
        // bytes.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        val encryptedBytes = cipher.doFinal(key)
        // The ciphertext is stored as hex because the storage holds strings.
        val encryptedRound = HexUtil.toHex(encryptedBytes)

        val storage = BulBankApplication.fromContext(context).storage
        storage.edit().putString(keyName(biometrics), encryptedRound).apply()
    }

    fun unlockToken(context: Context, token: Token, biometrics: Boolean) {
        try {
            val storage = BulBankApplication.fromContext(context).storage
            val encryptedRound = storage.getString(keyName(biometrics), "")

            val encryptedBytes = HexUtil.fromHex(encryptedRound)
            // A missing entry throws here, and the catch below leaves the token locked.
            val entry = loadPrivateKeyEntry()!!
            val key = entry.privateKey

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val plainBytes = cipher.doFinal(encryptedBytes)
            // The empty pin is ignored, because FixedKeyProvider returns the decrypted key
            // whatever pin it is given.
            token.unlock(DestroyableChars.EMPTY, FixedKeyProvider(plainBytes))
        } catch (e: Exception) {
            // the token stays locked when the stored key cannot be restored
        }
    }

    fun loadPrivateKeyEntry(): KeyStore.PrivateKeyEntry? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The AndroidKeyStore must be loaded, with no input stream, before its entries can be
        // read.
        keyStore.load(null)
        // A missing alias gives null; the cast throws if the alias holds some other kind of entry.
        val entry = keyStore.getEntry(KEY_ALIAS, null) as KeyStore.PrivateKeyEntry?
        return entry
    }

    fun keyName(biometrics: Boolean): String {
        // Separate names let the biometric and plain values exist side by side.
        return if (biometrics) "bk" else "tk"
    }

    /**
     * Returns the same array on every call, ignoring the action, pin, tokenId and index.
     */
    class FixedKeyProvider(private val key: ByteArray) : KeyDeriver {

        override fun deriveKey(action: KeyDeriver.LockState, pin: DestroyableChars, tokenId: String, index: Int): ByteArray {
            return key
        }

    }

}
