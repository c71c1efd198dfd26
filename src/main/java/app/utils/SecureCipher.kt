/*
 * Encrypts and decrypts data with AES-GCM, RSA or a configurable symmetric cipher. It also wraps
 * key-value lists so that chosen values are encrypted and the key travels with them. The
 * SecureCipher object forwards each call to a CipherHelper that Koin injects lazily on first use,
 * so Koin must provide a CipherHelper before any method is called. Most AES paths take one byte
 * array whose first 16 bytes are the key and next 16 the IV, and generateKey makes such 32-byte
 * arrays. The widget key is kept as hex in the application storage, where createDecryptCipherFor
 * can read it when given that entry name.
 */
package app.utils

import android.content.Context
import app.auth.CipherUtils
import app.auth.TokenStore
import app.codec.HexUtil
import app.prefs.toBase64
import app.pin2.CryptoUtils
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPublicKey
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SecureCipher : KoinComponent {

    private val helper: CipherHelper by inject()

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Processes the whole input in one doFinal. When decrypting, a GCM tag that does not verify
     * makes doFinal throw a BadPaddingException subtype.
     */
    fun crypt(cipherKeyAndIV: ByteArray, input: ByteArray, encrypt: Boolean): ByteArray {
        return helper.aesGcmCrypt(cipherKeyAndIV, input, encrypt)
    }

    fun encryptKeyValues(
        inputList: List<KeyValuePair>,
        keyHandler: TokenStore,
        keysToEncrypt: List<String>,
        generatedKey: ByteArray?): List<KeyValuePair> {
        return helper.encryptPairs(inputList, keyHandler, keysToEncrypt, generatedKey)
    }

    fun encryptRsa(key: RSAPublicKey, input: ByteArray): ByteArray {
        return helper.rsaEncrypt(key, input)
    }

    fun getWidgetKey(context: Context): ByteArray {
        return helper.getOrCreateWidgetKey(context)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    fun createDecryptCipher(context: Context, key: String): Cipher? {
        return helper.createDecryptCipherFor(context, key)
    }

    /**
     * Unlike crypt, this returns null for a key/IV length mismatch or a cipher failure.
     */
    fun symmetricCipher(
        cipherKeyAndIV: ByteArray,
        input: ByteArray,
        encrypt: Boolean,
        encryptMode: String,
        algorithmInfoProvider: CipherUtils,
        keySize: Int
    ): ByteArray? {
        return helper.symmetricEncryptDecrypt(cipherKeyAndIV, input, encrypt, encryptMode, algorithmInfoProvider, keySize)
    }


    /**
     * The class and getKeyIdName are open, so a subclass can change the name of the key-id pair
     * that buildKeyPairs writes.
     */
    open class CipherHelper {
        private val keyIdName = "enc/keyId"

        open fun getKeyIdName() = keyIdName

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun aesGcmCrypt(cipherKeyAndIV: ByteArray, input: ByteArray, encrypt: Boolean): ByteArray {
            return createAesGcmCipher(cipherKeyAndIV, encrypt).doFinal(input)
        }

        // First 16 bytes are the AES key, the next 16 bytes the IV
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            NoSuchPaddingException::class
        )
        /**
         * The array must hold at least 32 bytes, or a spec constructor throws; any bytes past 32
         * are ignored. The 16-byte key selects AES-128.
         */
        fun createAesGcmCipher(cipherKeyAndIV: ByteArray, encrypt: Boolean): Cipher {
            val skeySpec = SecretKeySpec(cipherKeyAndIV, 0, 16, "AES")
            val iv = IvParameterSpec(cipherKeyAndIV, 16, 16)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, skeySpec, iv)
            return cipher
        }

        fun buildKeyPairs(cipherKeyAndIV: ByteArray, keyHandler: TokenStore): List<KeyValuePair> {
            // The first pair carries the store's label. The second carries the whole key-and-IV
            // array, passed through CryptoUtils.encryptRsaHex with the store's key name and alias
            // and then base64-encoded.
            val pair1 = KeyValuePair(getKeyIdName(), keyHandler.getLabel())
            val encryptedKey = CryptoUtils.encryptRsaHex(cipherKeyAndIV, keyHandler.getKeyName(), keyHandler.getAlias())
            val base64Key = encryptedKey.toBase64()
            val pair2 = KeyValuePair("enc/symmetricKey", base64Key)
            return listOf(pair1, pair2)
        }

        fun encryptPairs(
            inputList: List<KeyValuePair>,
            keyHandler: TokenStore,
            keysToEncrypt: List<String>,
            key: ByteArray?
        ): List<KeyValuePair> {
            // Without a caller key, a new random 32-byte key and IV is made on each call. It
            // leaves this method only in encrypted form inside the returned pairs.
            val existingKey = key ?: generateKey()
            // The two key pairs always come first in the result, ahead of every input pair.
            val resultList = mutableListOf<KeyValuePair>().apply {
                addAll(buildKeyPairs(existingKey, keyHandler))
            }
            inputList.forEach { pair ->
                var value = pair.value
                // Pairs with a null value are dropped and the rest keep their order. Only values
                // whose key is in keysToEncrypt become base64 AES-GCM ciphertext of their UTF-8
                // bytes.
                value?.let {
                    if (keysToEncrypt.contains(pair.getKey())) {
                        // Every listed value uses the same key and IV, each with its own newly
                        // built cipher.
                        val cipher = createAesGcmCipher(existingKey, true)
                        val encrypted = cipher.doFinal(it.toByteArray())
                        value = encrypted.toBase64()
                    }
                    resultList.add(KeyValuePair(pair.getKey(), value))
                }
            }
            return resultList
        }

        fun rsaEncrypt(key: RSAPublicKey, input: ByteArray): ByteArray {
            // PKCS#1 v1.5 padding limits input to the modulus size minus 11 bytes, for example 245
            // bytes with a 2048-bit key. Longer input makes doFinal throw.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return cipher.doFinal(input)
        }

        fun generateKey(): ByteArray {
            // The 32 bytes fill both the 16-byte key and the 16-byte IV slots that
            // createAesGcmCipher reads.
            val key = ByteArray(32)
            CryptoUtils.fillRandomBytes(key)
            return key
        }

        fun getOrCreateWidgetKey(context: Context): ByteArray {
            val storage = UciBaseApplication.getInstance(context).storage
            val hex = storage.getString("FAST_CHECK_WIDGET_KEY", null)
            // A stored hex value is decoded and returned. Otherwise a new key is generated, saved
            // as hex through apply, which writes asynchronously, and returned at once, so later
            // calls read the same bytes.
            return hex?.let { HexUtil.fromHex(it) } ?: run {
                generateKey().also {
                    storage.edit().putString("FAST_CHECK_WIDGET_KEY", HexUtil.toHex(it)).apply()
                }
            }
        }

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            NoSuchPaddingException::class
        )
        fun createDecryptCipherFor(context: Context, key: String): Cipher? {
            val prefs = UciBaseApplication.getInstance(context).storage
            // key names the storage entry, not key bytes. When fromHex yields null for that entry,
            // the method returns null; otherwise the bytes are split into key and IV as in
            // createAesGcmCipher.
            val widgetKey = HexUtil.fromHex(prefs.getString(key, null)) ?: return null
            val secretKey =
                SecretKeySpec(widgetKey, 0, 16, "AES")
            val iv =
                IvParameterSpec(widgetKey, 16, 16)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
            return cipher
        }

        fun symmetricEncryptDecrypt(
            cipherKeyAndIV: ByteArray,
            input: ByteArray,
            encrypt: Boolean,
            encryptMode: String,
            algorithmInfoProvider: CipherUtils,
            keySize: Int
        ): ByteArray? {
            // encryptMode is handed to algorithmInfoProvider three times: for the algorithm name,
            // for the transformation, and to learn whether it is GCM.
            val algorithm = algorithmInfoProvider.getAlgorithm(encryptMode)
            val transformation = algorithmInfoProvider.getGcmTransformation(encryptMode)
            val secretKey = SecretKeySpec(cipherKeyAndIV, 0, keySize, algorithm)
            // The IV length equals keySize for GCM and is zero otherwise, and the array must hold
            // exactly key plus IV. With keySize 16, GCM needs 32 bytes and a non-GCM mode exactly
            // 16; any other length returns null.
            val expectedIvSize = if (algorithmInfoProvider.isGcmTransformation(encryptMode)) keySize else 0
            if (expectedIvSize != cipherKeyAndIV.size - keySize) {
                return null
            }
            val iv = if (expectedIvSize > 0) IvParameterSpec(cipherKeyAndIV, keySize, expectedIvSize) else null
            return try {
                val cipher = Cipher.getInstance(transformation)
                cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, secretKey, iv)
                cipher.doFinal(input)
            } catch (e: Exception) {
                null
            }
        }

    }

}
