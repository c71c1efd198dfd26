/*
 * Supplies key material for the fast-check widget. getWidgetKey returns a 32-byte random key kept
 * as hex in app storage, creating and saving one on first use. createCipher builds an AES-GCM
 * decrypting Cipher from a hex value stored under a caller-given name.
 */
package app.fastcheck

import android.content.Context

import app.codec.HexUtil

import app.pin2.CryptoUtils

import hr.telleza.android.muci.ui.UciBaseApplication

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object FastCheckKeyStore {

    fun generateKey(): ByteArray = ByteArray(32).also(CryptoUtils::fillRandomBytes)

    fun getWidgetKey(context: Context): ByteArray {
        val prefs = UciBaseApplication.get(context).storage
        val hex = prefs.getString("FAST_CHECK_WIDGET_KEY", null)
        if (hex != null) {
            // If HexUtil cannot parse the stored value, control falls through and a new key
            // replaces it.
            HexUtil.fromHex(hex)?.let { return it }
        }
        return generateKey().also { key ->
            prefs.edit().putString("FAST_CHECK_WIDGET_KEY", HexUtil.toHex(key)).apply()
        }
    }

    fun createCipher(context: Context, key: String): Cipher? {
        val prefs = UciBaseApplication.get(context).storage
        // A missing or unparsable entry yields null instead of a cipher.
        val combo = HexUtil.fromHex(prefs.getString(key, null)) ?: return null
        // The stored value holds the AES key in its first 16 bytes and the IV in the next 16.
        val keySpec = SecretKeySpec(combo, 0, 16, "AES")
        val ivSpec = IvParameterSpec(combo, 16, 16)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        return cipher
    }
}
