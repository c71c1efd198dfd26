/*
 * Implements the keystore operations by building KeyGenParameterSpec objects and passing them to
 * the platform generators, which create the keys inside the named provider under the given alias.
 * Both generators grant only the encrypt and decrypt purposes. The hardware check reads the key's
 * KeyInfo through the provider's key factory and reports any exception as false. Stored-key
 * lookups use the interface's default getters.
 */
package app.keystore2

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.security.auth.x500.X500Principal

object LegacyKeyStoreAccessor : KeyStoreAccessor {
    /**
     * Returns true unconditionally; no device or API check is made.
     */
    override fun isSupported(): Boolean = true

    override fun isKeyHardwareBacked(getKey: () -> Key, provider: String): Boolean {
        return try {
            // getKey runs inside the try, so an error while fetching the key and an error while
            // reading its KeyInfo both give false.
            getKey.invoke().keyInfo(provider).isInsideSecureHardware
        } catch (e: Exception) {
            false
        }
    }

    override fun generateKeyPair(
        context: Context,
        keyAlias: String,
        algorithm: String,
        provider: String,
        keyValidityYears: Int,
        serialNumber: BigInteger,
        keySize: Int,
        blockMode: String,
        userAuthenticationRequired: Boolean,
        invalidatedByBiometricEnrollment: Boolean,
    ): KeyPair {
        // Calendar changes in place, so the start date is read before add moves the same instance
        // forward by keyValidityYears. With the default of 10, the end falls on the same calendar
        // day and time ten years on.
        val start = Calendar.getInstance()
        val startDate = start.time
        start.add(Calendar.YEAR, keyValidityYears)
        val end = start.time

        val spec = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            // The subject name is built from the alias as CN and the app's package name as OU.
            setCertificateSubject(X500Principal("CN=$keyAlias, OU=${context.packageName}"))
            setCertificateSerialNumber(serialNumber)
            setKeyValidityStart(startDate)
            setKeyValidityEnd(end)
            // The padding is fixed to PKCS#1 whatever the algorithm argument is.
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            setUserAuthenticationRequired(userAuthenticationRequired)

            if (keySize > 0) {
                setKeySize(keySize)
            }

            if (blockMode.isNotEmpty()) {
                setBlockModes(blockMode)
            }

            setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
        }.build()

        // Both algorithm and provider must exist, or getInstance throws before any key is made.
        return KeyPairGenerator.getInstance(algorithm, provider).apply {
            initialize(spec)
        }.generateKeyPair()
    }

    override fun generateSecretKey(
        keyAlias: String,
        algorithm: String,
        keySize: Int,
        provider: String,
        blockMode: String,
        paddingScheme: String,
        randomizedEncryptionRequired: Boolean,
        userAuthenticationRequired: Boolean,
        invalidatedByBiometricEnrollment: Boolean,
    ): SecretKey {
        // Unlike generateKeyPair, this applies keySize, blockMode and paddingScheme exactly as
        // given, with no checks for unset values.
        return KeyGenerator.getInstance(algorithm, provider).apply {
            init(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                ).apply {
                    setKeySize(keySize)
                    setBlockModes(blockMode)
                    setEncryptionPaddings(paddingScheme)
                    setRandomizedEncryptionRequired(randomizedEncryptionRequired)
                    setUserAuthenticationRequired(userAuthenticationRequired)
                    setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                }.build()
            )
        }.generateKey()
    }

    /**
     * This is a public member extension, so callers can use it only in the scope of
     * LegacyKeyStoreAccessor. isKeyHardwareBacked relies on it.
     */
    fun Key.keyInfo(provider: String): KeyInfo {
        return if (this is SecretKey) {
            // SecretKeyFactory.getKeySpec returns a plain KeySpec, hence the cast.
            // KeyFactory.getKeySpec is generic and returns KeyInfo directly.
            SecretKeyFactory.getInstance(algorithm, provider).getKeySpec(this, KeyInfo::class.java) as KeyInfo
        } else {
            KeyFactory.getInstance(algorithm, provider).getKeySpec(this, KeyInfo::class.java)
        }
    }
}
