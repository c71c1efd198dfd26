/*
 * Keeps per-token values in one SecurePreferences store, each under a key made by joining a short
 * prefix to the token ID. IVs and token keys are stored as bytes, while the link ID, serial number
 * and profile info are stored as strings. Every write goes through edit() followed by apply().
 */
package biometric

import android.content.Context
import app.prefs.BytePreferences
import app.prefs.SecurePreferences

/**
 * Class responsible for storing the data related to biometric token in the [SecurePreferences]
 */
open class TokenPreferences(val context: Context) {

    /**
     * The store is opened on the first access to encryptedPrefs, so constructing this class does
     * not open any storage.
     */
    private val preferences: Lazy<BytePreferences> = lazy {
        SecurePreferences.getInstance(context, BIOMETRIC_PREFERENCES, true)
    }
    val encryptedPrefs: BytePreferences get() = preferences.value

    open fun getIv(id: String): ByteArray? = encryptedPrefs.getBytes(key("iv", id))
    open fun setIv(id: String, iv: ByteArray) {
        encryptedPrefs.edit().putBytes(key("iv", id), iv).apply()
    }

    fun hasTokenKey(id: String) = encryptedPrefs.contains(key("tk", id))
    fun getTokenKey(id: String): ByteArray? = encryptedPrefs.getBytes(key("tk", id))
    fun setTokenKey(id: String, tokenKey: ByteArray) {
        encryptedPrefs.edit().putBytes(key("tk", id), tokenKey).apply()
    }
    fun removeTokenKey(id: String) {
        encryptedPrefs.edit().remove(key("tk", id)).apply()
    }

    fun removeInvalidationType(id: String) {
        encryptedPrefs.edit().remove(key("invalidationType", id)).apply()
    }

    fun getDeviceLinkId(id: String): String? = getString("dlId", id)
    fun setDeviceLinkId(id: String, downloadId: String) {
        putString("dlId", id, downloadId)
    }

    fun getTokenSerialNumber(id: String): String? = getString("tsn", id)
    fun setTokenSerialNumber(id: String, tokenSN: String) {
        putString("tsn", id, tokenSN)
    }

    @Suppress("unused")
    fun setTokenProfileInfo(id: String, tokenProfileInfo: String) {
        putString("tpInfo", id, tokenProfileInfo)
    }

    /**
     * Passes null as the default, so a missing entry returns null.
     */
    private fun getString(prefix: String, id: String): String? = encryptedPrefs.getString(key(prefix, id), null)

    private fun putString(prefix: String, id: String, value: String) {
        encryptedPrefs.edit().putString(key(prefix, id), value).apply()
    }

    /**
     * No separator is inserted, so the prefix "tk" with the ID "5" gives the key "tk5".
     */
    private fun key(prefix: String, id: String): String = "$prefix$id"

    companion object {

        private const val BIOMETRIC_PREFERENCES = "actinf"
    }
}
