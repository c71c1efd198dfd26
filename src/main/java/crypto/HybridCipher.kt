/*
 * Provides the cryptographic primitives for hybrid messaging: AES-CBC with PKCS5 padding for bulk
 * data, RSA with PKCS#1 v1.5 padding for small payloads such as a serialized AES key, and
 * SHA1withRSA signatures. RSA keys travel as XML strings and AES keys as AESKey objects holding
 * Base64 text. Every call parses or decodes its key afresh through RsaKeys and Android's Base64,
 * so no state is kept between calls. Cipher and signature failures come back as null or false
 * rather than as exceptions, but key parsing and Base64 decoding errors still reach the caller.
 */
package crypto

import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.AESKey
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.RSAKey
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class HybridCipher {
    companion object {
        var label = "EncDec"
    }

    /**
     * Both XML strings come from the same freshly generated RsaKeys pair; if either serialization
     * fails inside RsaKeys, that string is empty and no exception is thrown.
     */
    fun generateRsaKey():RSAKey{
        var rsaKey = RSAKey()
        var rsaKeys = RsaKeys()
        rsaKey.setPrivateKey(rsaKeys.toXmlPrivateKey())
        rsaKey.setPublicKey(rsaKeys.toXmlPublicKey())
        return rsaKey
    }
    fun generateAesKey(): AESKey {
        val g = AesKeyBundle()
        return g.toAesKey()
    }

    /**
     * The decoded key length picks the AES variant (16, 24 or 32 bytes), and the IV must decode to
     * 16 bytes; decoding sits outside the try, so malformed Base64 throws, while any cipher error
     * returns null.
     */
    fun encryptAes(bytesToEncrypt: ByteArray?, aesKey: AESKey): ByteArray? {
        val ivB64 = aesKey.getIV()
        val keyB64 = aesKey.getKey()

        val ivBytes = android.util.Base64.decode(ivB64, android.util.Base64.NO_WRAP)
        val iv = IvParameterSpec(ivBytes)

        val keyBytes = android.util.Base64.decode(keyB64, android.util.Base64.NO_WRAP)
        val keySpec = SecretKeySpec(keyBytes, "AES")

        var encryptedByte: ByteArray? = null
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
            val outStream = ByteArrayOutputStream()
            val cipherStream = CipherOutputStream(outStream, cipher)
            cipherStream.write(bytesToEncrypt)
            // Closing the stream runs the cipher's final step, which emits the last padded block;
            // reading outStream before close would lose it. Output is the input rounded up to the
            // next multiple of 16, e.g. 20 bytes give 32 and 32 give 48.
            cipherStream.close()
            encryptedByte = outStream.toByteArray()

        } catch (e: Exception) {
        }
        return encryptedByte
    }

    fun decryptAes(encryptedBytes: ByteArray?, aesKey: AESKey): ByteArray? {
        val ivB64 = aesKey.getIV()
        val keyB64 = aesKey.getKey()

        val ivBytes = android.util.Base64.decode(ivB64, android.util.Base64.NO_WRAP)
        val iv = IvParameterSpec(ivBytes)

        val keyBytes = android.util.Base64.decode(keyB64, android.util.Base64.NO_WRAP)
        val keySpec = SecretKeySpec(keyBytes, "AES")

        var decryptedByte: ByteArray? = null
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
            val inStream = ByteArrayInputStream(encryptedBytes)
            val cipherStream = CipherInputStream(inStream, cipher)
            val outStream = ByteArrayOutputStream()
            // Pulls plaintext one byte at a time until the stream reports -1; outStream is read
            // before either stream is closed.
            while (true) {
                val nextByte = cipherStream.read()
                if (nextByte == -1) {
                    break
                }
                outStream.write(nextByte)
            }
            decryptedByte = outStream.toByteArray()
            outStream.close()
            cipherStream.close()
        } catch (e: Exception) {
        }
        return decryptedByte
    }

    /**
     * PKCS#1 v1.5 limits the input to the modulus length in bytes minus 11, e.g. 245 bytes for a
     * 2048-bit key; longer input fails inside the try and yields null. The key is parsed first and
     * outside the try, so parse exceptions reach the caller.
     */
    fun encryptRsa(bytesToEncrypt: ByteArray?, publicKeyXml: String?): ByteArray? {
        // Constructing RsaKeys generates a pair of its own; parsePublicKey then replaces that
        // instance's publicKey and returns the parsed key.
        val key = RsaKeys()
        val pub = key.parsePublicKey(publicKeyXml ?: "")
        var encryptedtByte: ByteArray? = null
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, pub)
            encryptedtByte = cipher.doFinal(bytesToEncrypt)
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: NoSuchPaddingException) {
        } catch (e: InvalidKeyException) {
        } catch (e: IllegalBlockSizeException) {
        } catch (e: BadPaddingException) {
        }

        return encryptedtByte
    }

    /**
     * Returns null when the ciphertext does not match the key or its padding; a successful result
     * is at most the modulus length minus 11 bytes.
     */
    fun decryptRsa(bytesToDecrypt: ByteArray?, privateKeyXml: String?): ByteArray? {
        val key = RsaKeys()
        val priv = key.parsePrivateKey(privateKeyXml ?: "")

        var decrypetedByte: ByteArray? = null
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, priv)
            decrypetedByte = cipher.doFinal(bytesToDecrypt)
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: NoSuchPaddingException) {
        } catch (e: InvalidKeyException) {
        } catch (e: IllegalBlockSizeException) {
        } catch (e: BadPaddingException) {
        }

        return decrypetedByte
    }

    /**
     * Hashes the data with SHA-1 and signs it with the parsed private key, giving a signature as
     * long as the modulus in bytes; any of the listed signing failures yields null.
     */
    fun sign(dataToSign: ByteArray?, privateKeyXml: String?): ByteArray? {
        val key = RsaKeys()
        val priv = key.parsePrivateKey(privateKeyXml ?: "")

        var signature: ByteArray? = null;
        try {
            val signatureObj = Signature.getInstance("SHA1WithRSA")
            signatureObj.initSign(priv)
            signatureObj.update(dataToSign)
            signature = signatureObj.sign()
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: InvalidKeyException) {
        } catch (e: SignatureException) {
        }
        return signature
    }

    /**
     * Returns true only when the signature matches the data under the parsed key; every caught
     * failure leaves success false, so a malformed signature reads the same as a wrong one.
     */
    fun verify(dataSigned: ByteArray?, signature: ByteArray?, publicKeyXml: String?): Boolean {
        val key = RsaKeys()
        val publicKey = key.parsePublicKey(publicKeyXml ?: "")

        var success = false;
        try {
            val signatureObj = Signature.getInstance("SHA1WithRSA")
            signatureObj.initVerify(publicKey)
            signatureObj.update(dataSigned)
            success = signatureObj.verify(signature)
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: InvalidKeyException) {
        } catch (e: SignatureException) {
        }
        return success
    }
}
