package biometric

import android.content.Context
import android.os.Build
import android.security.keystore.KeyProperties
import app.keystore2.KeyStoreAccess
import app.keystore2.KeyStoreAccessor
import app.pin2.CryptoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import requests.FlagRequest
import requests.TokenArgs
import requests.TokenRequest
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Definition of class responsible for using biometric KeyStore encryption for token data,
 * identified by the local token ID
 */
interface BiometricKeyStore {
    /**
     * Receives clear() whenever a keystore entry is removed with notification enabled.
     */
    open val callback: TokenEventListener?
    fun encryptAsync(parameters: TokenRequest, scope: CoroutineScope): Deferred<Any?>
    fun decryptAsync(args: TokenArgs, scope: CoroutineScope): Deferred<Any?>
    fun setListener(flagRequest: FlagRequest)

    /**
     * Returns preferences manager from the token for the given context
     */
    fun getStorage(context: Context): TokenPreferences = TokenPreferences(context)

    /**
     * Returns the secret key, generates a new one and stores it in the provider if it
     * does not exist already
     */
    private fun createAesKey(useBiometrics: Boolean): SecretKey {
        // One alias for every token, so all tokens share this AES key; tokens differ only by their
        // stored IV.
        return KeyStoreAccess.getSecretKey(
            AES_ALIAS,
            true,
            useBiometrics
        )
    }

    /**
     * Creates and returns the cipher for the token data, for more information see comments
     * inside the function
     *
     * @param context Current activity context.
     * @param localTokenId Token ID to encrypt/decrypt.
     * @param algorithm Crypto algorithm.
     * @param transformation Transformation of the cipher.
     * @param encrypt Value which defined if the data should be encrypted/decrypted.
     */
    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class,
        NoSuchPaddingException::class
    )
    private fun createCipher(
        context: Context,
        localTokenId: String,
        algorithm: String,
        transformation: String,
        encrypt: Boolean,
        useBiometrics: Boolean
    ): Cipher {
        val cipher = Cipher.getInstance(transformation)
        val key = resolveKey(context, encrypt, algorithm, useBiometrics)

        val storage = getStorage(context)
        // The IV is kept per token; each encryption stores a fresh one, which decryption reuses.
        var iv = storage.getIv(localTokenId)
        if (iv == null || encrypt) {
            // Otherwise generate IV and store it
            iv = ByteArray(16)
            CryptoUtils.fillRandomBytes(iv)
            storage.setIv(localTokenId, iv)
        }

        // Only the AES transformation takes an IV; RSA with PKCS1 padding is initialised from the
        // key alone.
        if (transformation == AES_TRANSFORMATION) {
            cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        } else {
            cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, key)
        }
        return cipher
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    private fun resolveKey(context: Context, encrypt: Boolean, algorithm: String, useBiometrics: Boolean): Key? {
        // Any algorithm other than AES or RSA throws RuntimeException.
        return when (algorithm) {
            AES_ALGORITHM -> createAesKey(useBiometrics)
            RSA_ALGORITHM -> {
                // RSA encrypts with the public key and decrypts with the private key of the same
                // alias.
                if (encrypt) {
                    createRsaPublicKey(context, useBiometrics)
                } else {
                    createRsaPrivateKey(context, useBiometrics)
                }
            }
            else -> throw RuntimeException("Unsupported")
        }
    }

    /**
     * Resolve algorithm for given situation, when there is a need to store or retrieve
     * the token PIN for encrypt/decrypt functions
     * @return either [AES_ALGORITHM] or [RSA_ALGORITHM] or an empty string if algorithm cannot
     * be determined (hardware may not be supported)
     */
    private fun resolveAlgorithm(context: Context, useBiometrics: Boolean): String {
        val accessor = KeyStoreAccessor.accessor

        // AES is preferred; RSA is probed only if the AES key is not hardware-backed. Probing goes
        // through the key getters, which create a missing key. Neither gives an empty string.
        return when {
            accessor.isKeyHardwareBacked({ createAesKey(useBiometrics) }) -> AES_ALGORITHM
            accessor.isKeyHardwareBacked({ createRsaPrivateKey(context, useBiometrics) }) -> RSA_ALGORITHM
            else -> ""
        }
    }

    /**
     * Returns asymmetric private key, generates a new one and stores it in the
     * provider if it does not exist already
     */
    private fun createRsaPrivateKey(context: Context, useBiometrics: Boolean): PrivateKey {
        // One 2048-bit RSA key under a shared alias serves every token.
        return KeyStoreAccess.getPrivateKey(
            RSA_ALIAS,
            context,
            RSA_KEY_SIZE_BITS,
            "ECB",
            true,
            useBiometrics
        )
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    private fun createRsaPublicKey(context: Context, useBiometrics: Boolean): PublicKey {
        return KeyStoreAccess.getPublicKey(
            RSA_ALIAS,
            context,
            RSA_KEY_SIZE_BITS,
            "ECB",
            true,
            useBiometrics
        )
    }

    fun clearToken(context: Context, localTokenId: String) {
        val storage = getStorage(context)
        // Only the token key and invalidation type are removed; the IV, other per-token values and
        // keystore entries remain.
        storage.removeTokenKey(localTokenId)
        storage.removeInvalidationType(localTokenId)
    }

    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, CertificateException::class, NoSuchPaddingException::class
    )
    /**
     * Returns VALID (1), INCOMPATIBLE_DEVICE (2) or INVALID (3).
     */
    fun validateKey(context: Context, localTokenId: String, useBiometrics: Boolean): Int {
        // Get algo.
        val algorithm = resolveAlgorithm(context, useBiometrics)
        if (algorithm.isEmpty()) {
            return INCOMPATIBLE_DEVICE
        }

        fun createCipher(mode: Boolean): Cipher = createCipher(
            context,
            localTokenId,
            algorithm,
            if (algorithm == AES_ALGORITHM) AES_TRANSFORMATION else RSA_TRANSFORMATION,
            mode,
            useBiometrics
        )

        try {
            // Building a decrypt cipher is the check itself; it also stores a new IV for the token
            // if none exists.
            createCipher(false)
            when {
                algorithm == AES_ALGORITHM -> return VALID
                // Android O, API 26, 27: the RSA key is additionally checked by encrypting
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                    -> {
                    return try {
                        val cipher: Cipher = createCipher(true)
                        // On API 26 and 27 a one-byte encryption exercises the RSA public key; any
                        // exception deletes the key.
                        cipher.doFinal(ByteArray(1))
                        VALID
                    } catch (e: Exception) { // Catch and delete key
                        // The alias to delete is chosen by probing again, not by reusing
                        // algorithm.
                        removeKeyFromKeyStore(resolveAlgorithm(context, useBiometrics) == AES_ALGORITHM)
                        INVALID
                    }
                }
                else -> return VALID
            }
        } catch (e: InvalidKeyException) { // Repair (delete current key)
            // An InvalidKeyException from cipher creation deletes the current key and reports
            // INVALID.
            removeKeyFromKeyStore(resolveAlgorithm(context, useBiometrics) == AES_ALGORITHM)
            return INVALID
        }
    }

    /**
     * Removes key from [KeyStore], use this function when there is a need to ensure the token key
     * is repaired (deleted), optionally notifying the [callback]
     */
    private fun removeKeyFromKeyStore(isAes: Boolean, withNotification: Boolean = true) {
        try {
            // AndroidKeyStore must be loaded, with a null parameter, before entries can be
            // deleted.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // The alias is shared, so deleting it affects every token that uses this key.
            keyStore.deleteEntry(if (isAes) AES_ALIAS else RSA_ALIAS)
        } catch (ignored: Exception) {
            // Can be exception if key does not exist, or there is a general error during removal
        }

        if (withNotification) {
            callback?.onTokensRemoved()
        }
    }
}

/**
 * Constants
 */
private const val AES_ALGORITHM: String = KeyProperties.KEY_ALGORITHM_AES
private const val RSA_ALGORITHM: String = KeyProperties.KEY_ALGORITHM_RSA
/**
 * CTR needs no padding, so ciphertext length equals plaintext length.
 */
private const val AES_TRANSFORMATION: String = "AES/CTR/NoPadding"
private const val RSA_TRANSFORMATION: String = "RSA/ECB/PKCS1Padding"
private const val AES_ALIAS: String = "BiometricsAliasAES"
private const val RSA_ALIAS: String = "BiometricsAliasRSA"
/**
 * With PKCS1 padding a 2048-bit key encrypts at most 256 - 11 = 245 bytes per operation.
 */
const val RSA_KEY_SIZE_BITS: Int = 2048
/**
 * Result codes returned by validateKey.
 */
private const val VALID: Int = 1
private const val INCOMPATIBLE_DEVICE: Int = 2
private const val INVALID: Int = 3
