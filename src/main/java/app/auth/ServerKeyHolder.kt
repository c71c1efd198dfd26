/*
 * Keeps key material in a secure preferences store and exposes a fixed server RSA public key
 * through the TokenStore accessors. The key ID becomes the label, the modulus the key name and the
 * exponent the alias. storeWithOwner RSA-encrypts a key with these values and hands it to the
 * client as keyId and keyData headers.
 */
package app.auth

import android.content.Context
import android.util.Base64
import app.bridge.ExtendedHeaders
import app.pin2.CryptoUtils
import app.prefs.BytePreferences
import app.prefs.SecurePreferences
import app.prefs.wipe

open class ServerKeyHolder(
    private val context: Context,
    private val serverRSAKeyID: String,
    private val serverRSAKeyModulus: String,
    private val serverRSAKeyExponent: String
) : TokenStore {

    private val keyBytesSize = 32

    private val storage: BytePreferences by lazy {
        // Opened on first access, so creating the holder does not touch storage.
        SecurePreferences.getInstance(context, "hmkhsp", false)
    }

    override fun getLabel(): String {
        return serverRSAKeyID
    }

    open fun getKeySize(): Int {
        return keyBytesSize
    }

    override fun storeValue(keyId: String, key: ByteArray) {
        storage.edit().putBytes(keyId, key).apply()
    }

    override fun loadValue(keyId: String): ByteArray? {
        return storage.getBytes(keyId)
    }

    override fun getKeyName(): String {
        return serverRSAKeyModulus
    }

    override fun getRawData(): ByteArray {
        // Returns a new array of getKeySize() bytes, 32 unless a subclass overrides the size,
        // after passing it through wipe.
        return ByteArray(getKeySize()).wipe()
    }

    override fun getAlias(): String {
        return serverRSAKeyExponent
    }

    override fun removeValue(keyId: String) {
        storage.edit().remove(keyId).apply()
    }

    override fun storeWithOwner(client: ExtendedHeaders, key: ByteArray) {
        CryptoUtils.encryptRsaHex(key, getKeyName(), getAlias()).also {
            client.setHeader("keyId", getLabel())
            client.setHeader("keyData", Base64.encodeToString(it, Base64.NO_WRAP))
        }
    }

    companion object
}
