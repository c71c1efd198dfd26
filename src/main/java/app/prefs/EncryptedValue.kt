/*
 * Keeps a byte array only in AES/CTR-encrypted form and decrypts it on demand. The constructor
 * encrypts the input and zeroes it, so the instance holds only ciphertext. Encryption and
 * decryption each get their AES key from the KeySource. A KeystoreKeySource reads a keystore key
 * by alias. A WrappedKeySource makes a new random AES key on encryption and keeps it RSA-encrypted
 * in keyData, then unwraps it on decryption.
 */
package app.prefs

import android.content.Context
import app.keystore2.KeyStoreAccess
import app.keystore2.KeyStoreAccessor
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedValue private constructor(data: ByteArray, private val keySource: KeySource) {
    /**
     * keySource is a constructor property, so it is set before this initializer calls encrypt;
     * create passes a copy, so zeroing data leaves the caller's array as it was.
     */
    private val encryptedData: ByteArray = encrypt(data).also {
        data.fill(0)
    }

    sealed class KeySource(val alias: String) {
        class KeystoreKeySource(alias: String) : KeySource(alias)
        class WrappedKeySource(alias: String, val context: Context) : KeySource(alias) {
            lateinit var keyData: ByteArray
        }

        /**
         * Each KeySource draws its own random 16-byte IV once, and encrypt and decrypt both read
         * it, so they use the same counter start.
         */
        val iv = ByteArray(16).wipe()
    }

    fun decrypt(): ByteArray {
        val key = loadKey(false)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, key, IvParameterSpec(keySource.iv))
        }
        // CTR with NoPadding gives output as long as the input, so the plaintext length equals the
        // ciphertext length.
        val plainData = cipher.doFinal(encryptedData)
        return plainData
    }

    fun encrypt(data: ByteArray): ByteArray {
        val key = loadKey(true)

        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(keySource.iv))
        }

        val ciphertext = cipher.doFinal(data)
        return ciphertext
    }

    /**
     * With a WrappedKeySource, decrypting reads keyData, which only an earlier encrypting call
     * sets. Each encrypting call replaces keyData, so only the latest ciphertext can be decrypted.
     */
    fun loadKey(encrypting: Boolean): SecretKey {
        val key = when (val keySource = keySource) {
            is KeySource.KeystoreKeySource -> {
                KeyStoreAccess.getSecretKey(keySource.alias)
            }

            is KeySource.WrappedKeySource -> {
                val keyData = if (encrypting) {
                    // A fresh AES key is generated and stored wrapped with the RSA public key.
                    val input = ByteArray(16).wipe()
                    val encryptedKey = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                        init(
                            Cipher.ENCRYPT_MODE,
                            KeyStoreAccess.getPublicKey(
                                "KSSPLKey",
                                keySource.context
                            )
                        )
                    }.doFinal(input)
                    keySource.keyData = encryptedKey
                    input
                } else {
                    Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                        init(
                            Cipher.DECRYPT_MODE,
                            KeyStoreAccess.getPrivateKey(
                                "KSSPLKey",
                                keySource.context
                            )
                        )
                    }.doFinal(keySource.keyData)
                }
                SecretKeySpec(
                    keyData,
                    "AES"
                )
            }
        }
        return key
    }

    companion object {
        fun create(data: ByteArray, context: Context): EncryptedValue {
            // If the keystore accessor reports support, a keystore key under "KSSLKey" is used;
            // otherwise the AES key is wrapped with the RSA pair under "KSSPLKey".
            val keySource = if (keyStoreAccessor.isSupported()) {
                KeySource.KeystoreKeySource("KSSLKey")
            } else {
                KeySource.WrappedKeySource("KSSPLKey", context.applicationContext)
            }
            return EncryptedValue(data.copyOf(), keySource)
        }

        /**
         * The accessor is fetched on first use and then kept.
         */
        private val keyProvider = lazy { KeyStoreAccessor.accessor }

        val keyStoreAccessor: KeyStoreAccessor
            get() = keyProvider.value
    }

    /**
     * Each read decrypts again and returns a new array.
     */
    val plainData: ByteArray
        get() = decrypt()
}
