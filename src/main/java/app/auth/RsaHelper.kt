/*
 * Builds RSA-protected payloads. encryptPayload seals data under a fresh random AES key with
 * AES/GCM, then passes that key to CryptoUtils.encryptRsaHex with the caller's modulus and
 * exponent strings. encryptRsa runs a one-shot RSA cipher with a parsed key, which parsePublicKey
 * produces from PEM text. The object keeps no state, so its calls may come in any order.
 */
package app.auth

import android.util.Base64
import app.pin2.CryptoUtils
import app.prefs.wipe
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object RsaHelper {

    class EncryptedPayload(
        val encryptedData: ByteArray,
        val encryptedKey: ByteArray,
        val initializationVector: ByteArray
    )

    /**
     * Hybrid encrypt: AES-GCM (payload) + RSA (AES key)
     */
    fun encryptPayload(
        publicKeyModulus: String,
        publicKeyExponent: String,
        data: ByteArray
    ): EncryptedPayload {
        // Generate key and IV
        val random = SecureRandom()
        /**
         * The 16-byte key selects AES-128; key and IV are drawn anew on every call, so no key/IV
         * pair is shared between payloads.
         */
        val key = ByteArray(16).also { random.nextBytes(it) }
        val iv = ByteArray(16).also { random.nextBytes(it) }

        val aes = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
        /**
         * In GCM mode doFinal appends the authentication tag after the ciphertext, so
         * encryptedData is longer than data.
         */
        val encryptedData = aes.doFinal(data)
        val encryptedKey = CryptoUtils.encryptRsaHex(
            key,
            publicKeyModulus,
            publicKeyExponent
        )

        /**
         * The IV goes back in the clear; the receiver needs it together with the RSA-unwrapped key
         * to open encryptedData.
         */
        return EncryptedPayload(
            encryptedData = encryptedData,
            encryptedKey = encryptedKey,
            initializationVector = iv
        )
    }

    /**
     * RSA encrypt specific input
     */
    fun encryptRsa(
        key: RSAPublicKey,
        input: ByteArray,
        transformationMethod: String = "RSA/ECB/PKCS1Padding"
    ): ByteArray =
        Cipher.getInstance(transformationMethod).run {
            // With the default PKCS#1 v1.5 padding, input may be at most the modulus size minus 11
            // bytes, otherwise doFinal throws.
            init(Cipher.ENCRYPT_MODE, key)
            doFinal(input)
        }

    /**
     * Parse RSA PEM public key
     */
    fun parsePublicKey(input: String): RSAPublicKey? {
        return try {
            val header = "-----BEGIN.*-----".toRegex()
            val footer = "-----END.*-----".toRegex()
            // Removes every BEGIN/END marker line and newline before Base64 decoding, so only the
            // PEM body is decoded.
            val rawKey = Base64.decode(sequenceOf(header, footer).fold(input) { key, reg ->
                key.replace(reg, "")
            }.replace("\n", ""), Base64.DEFAULT)
            // The body must be an X.509 SubjectPublicKeyInfo structure; any other layout makes
            // generatePublic throw.
            val spec = X509EncodedKeySpec(rawKey)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key: PublicKey = keyFactory.generatePublic(spec)
            (key as? RSAPublicKey)
        } catch (e: Exception) {
            // Any parse, decode or key-spec failure becomes null, so callers must check the
            // result.
            null
        }
    }
}
