/*
 * Wraps a BytePreferences and passes every call through to it. On construction, it first copies
 * the entries of an older SharedPreferences store into it, once. A stored flag records that the
 * copy is done, so later instances skip the old store. The old store is cleared only after the
 * copied entries and the flag have been written.
 */
package app.prefs

import android.content.SharedPreferences
import app.codec.TokenPreferences

class MigratingPreferences(
    private val newPrefs: BytePreferences,
    getOldPrefs: () -> SharedPreferences,
) : BytePreferences by newPrefs {
    init {
        val migrated = getBoolean(KEY_MSP_MOVED, false)
        if (!migrated) {
            // The old store is opened only when the flag is unset.
            val oldPrefs = getOldPrefs()
            val editor = edit()
            // Entries whose value has none of these types are not copied.
            oldPrefs.all.forEach { (name, value) ->
                when (value) {
                    is Boolean -> editor.putBoolean(name, value)
                    is Int -> editor.putInt(name, value)
                    is Long -> editor.putLong(name, value)
                    is Float -> editor.putFloat(name, value)
                    is String -> editor.putString(name, value)
                    is MutableSet<*> -> @Suppress("unchecked_cast") editor.putStringSet(
                        name,
                        value as MutableSet<String>
                    )

                    is EncryptedValue -> {
                        // Encrypted values are decrypted and stored as raw bytes.
                        editor.putBytes(name, value.plainData)
                    }
                }
            }
            // The old preferences are cleared only once the migration has been written.
            editor.putBoolean(KEY_MSP_MOVED, true).afterCommit {
                // A TokenPreferences store is cleared with commit, which waits for the write; any
                // other store uses apply.
                oldPrefs.edit().clear().let {
                    if (oldPrefs is TokenPreferences) {
                        it.commit()
                    } else {
                        it.apply()
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_MSP_MOVED = "MSPMoved"
    }
}
