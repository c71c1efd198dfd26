/*
 * Serves API 28 and up by forwarding support, the hardware check and both generators to
 * LegacyKeyStoreAccessor with every argument unchanged, so those behave identically. It overrides
 * the three lookups to read a key or certificate straight from a freshly loaded KeyStore by alias,
 * instead of fetching a whole entry. These lookups pass a null password and ignore the protection
 * argument.
 */
package app.keystore2

import android.content.Context
import java.math.BigInteger
import java.security.Key
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

object ModernKeyStoreAccessor : KeyStoreAccessor {
    /**
     * This is the legacy singleton itself; both objects share it and hold no state of their own.
     */
    private val delegate = LegacyKeyStoreAccessor

    override fun isSupported(): Boolean = delegate.isSupported()

    override fun isKeyHardwareBacked(getKey: () -> Key, provider: String): Boolean {
        return delegate.isKeyHardwareBacked(getKey, provider)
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
        return delegate.generateKeyPair(
            context,
            keyAlias,
            algorithm,
            provider,
            keyValidityYears,
            serialNumber,
            keySize,
            blockMode,
            userAuthenticationRequired,
            invalidatedByBiometricEnrollment,
        )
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
        return delegate.generateSecretKey(
            keyAlias,
            algorithm,
            keySize,
            provider,
            blockMode,
            paddingScheme,
            randomizedEncryptionRequired,
            userAuthenticationRequired,
            invalidatedByBiometricEnrollment,
        )
    }

    override fun getPrivateKey(
        keyAlias: String,
        storeType: String,
        parameter: KeyStore.LoadStoreParameter?,
        protection: KeyStore.ProtectionParameter?,
    ): PrivateKey? {
        // getKey returns null for a missing alias, and the nullable cast passes that null through.
        // If the alias holds a secret key, the cast throws ClassCastException, whereas the
        // interface default would return null.
        return KeyStore.getInstance(storeType).apply {
            load(parameter)
        }.getKey(keyAlias, null) as PrivateKey?
    }

    override fun getPublicKey(
        keyAlias: String,
        storeType: String,
        parameter: KeyStore.LoadStoreParameter?,
        protection: KeyStore.ProtectionParameter?,
    ): PublicKey? {
        // getCertificate returns null for a missing alias and for entries with no certificate,
        // such as secret keys, so the safe call then yields null.
        return KeyStore.getInstance(storeType).apply {
            load(parameter)
        }.getCertificate(keyAlias)?.publicKey
    }

    override fun getSecretKey(
        keyAlias: String,
        storeType: String,
        parameter: KeyStore.LoadStoreParameter?,
        protection: KeyStore.ProtectionParameter?,
    ): SecretKey? {
        // This is the reverse of getPrivateKey: a missing alias gives null, and an alias holding a
        // private key makes the cast throw ClassCastException.
        return KeyStore.getInstance(storeType).apply {
            load(parameter)
        }.getKey(keyAlias, null) as SecretKey?
    }
}
