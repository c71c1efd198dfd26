/*
 * Declares the keystore operations the app needs: checking support, checking whether a key is
 * hardware backed, generating key pairs and secret keys, and looking up stored keys. The
 * companion's accessor picks one implementation per process on first use. Below API 28 it uses
 * LegacyKeyStoreAccessor, and from API 28 on it uses ModernKeyStoreAccessor. The default getters
 * share loadEntry, which loads a fresh KeyStore on each call and then narrows the entry by its
 * kind.
 */
package app.keystore2

import android.content.Context
import android.os.Build
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.Key
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

interface KeyStoreAccessor {
    fun isSupported(): Boolean
    /**
     * The key is passed as a lambda so that the implementation can run it inside its own try; in
     * the implementations here, a failure while fetching the key counts as not hardware backed.
     */
    fun isKeyHardwareBacked(getKey: () -> Key, provider: String = "AndroidKeyStore"): Boolean

    /**
     * A keySize of -1 and an empty blockMode act as "unset": the legacy generator skips setKeySize
     * when keySize is 0 or less and skips setBlockModes when blockMode is empty, leaving the
     * provider's defaults.
     */
    fun generateKeyPair(
        context: Context,
        keyAlias: String,
        algorithm: String = KeyProperties.KEY_ALGORITHM_RSA,
        provider: String = "AndroidKeyStore",
        keyValidityYears: Int = 10,
        serialNumber: BigInteger = BigInteger.ONE,
        keySize: Int = -1,
        blockMode: String = "",
        userAuthenticationRequired: Boolean = false,
        invalidatedByBiometricEnrollment: Boolean = false,
    ): KeyPair

    /**
     * With the defaults, this makes an AES-128 key for CTR mode with no padding. Because
     * randomizedEncryptionRequired is false, callers may supply their own IV.
     */
    fun generateSecretKey(
        keyAlias: String,
        algorithm: String = KeyProperties.KEY_ALGORITHM_AES,
        keySize: Int = 128,
        provider: String = "AndroidKeyStore",
        blockMode: String = KeyProperties.BLOCK_MODE_CTR,
        paddingScheme: String = KeyProperties.ENCRYPTION_PADDING_NONE,
        randomizedEncryptionRequired: Boolean = false,
        userAuthenticationRequired: Boolean = false,
        invalidatedByBiometricEnrollment: Boolean = false,
    ): SecretKey

    fun getPrivateKey(
        keyAlias: String,
        storeType: String = "AndroidKeyStore",
        parameter: KeyStore.LoadStoreParameter? = null,
        protection: KeyStore.ProtectionParameter? = null,
    ): PrivateKey? {
        val entry = loadEntry(keyAlias, storeType, parameter, protection)
        // Null when the alias is missing or holds a secret key.
        return (entry as? KeyStore.PrivateKeyEntry)?.privateKey
    }

    fun getPublicKey(
        keyAlias: String,
        storeType: String = "AndroidKeyStore",
        parameter: KeyStore.LoadStoreParameter? = null,
        protection: KeyStore.ProtectionParameter? = null,
    ): PublicKey? {
        val entry = loadEntry(keyAlias, storeType, parameter, protection)
        // The public key comes from the certificate stored with the private key entry. The result
        // is null for a missing alias or for a secret key entry.
        return (entry as? KeyStore.PrivateKeyEntry)?.certificate?.publicKey
    }

    fun getSecretKey(
        keyAlias: String,
        storeType: String = "AndroidKeyStore",
        parameter: KeyStore.LoadStoreParameter? = null,
        protection: KeyStore.ProtectionParameter? = null,
    ): SecretKey? {
        val entry = loadEntry(keyAlias, storeType, parameter, protection)
        // The result is null when the alias is missing or holds a key pair rather than a secret
        // key.
        return (entry as? KeyStore.SecretKeyEntry)?.secretKey
    }

    companion object {
        private val lazyAccessor = lazy {
            // VERSION_CODES.P is API 28. Kotlin's lazy defaults to synchronized initialization, so
            // the choice is made once even if several threads race to it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) LegacyKeyStoreAccessor
            else ModernKeyStoreAccessor
        }
        /**
         * Each read returns the same singleton object, because both choices are Kotlin objects.
         */
        val accessor: KeyStoreAccessor get() = lazyAccessor.value

        private fun loadEntry(
            keyAlias: String,
            storeType: String,
            parameter: KeyStore.LoadStoreParameter?,
            protection: KeyStore.ProtectionParameter?,
        ): KeyStore.Entry? {
            return try {
                KeyStore.getInstance(storeType).apply {
                    // For AndroidKeyStore, a null parameter is the usual way to load it, and
                    // entries there need no protection parameter.
                    load(parameter)
                }.getEntry(keyAlias, protection)
            } catch (e: Exception) {
                // Unknown store types, load errors and unreadable entries are passed on to the
                // caller. Only a missing alias gives null.
                throw e
            }
        }
    }
}
