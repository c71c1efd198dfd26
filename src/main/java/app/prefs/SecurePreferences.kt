package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * The app's private key-value stores with byte values (kept as Base64 strings), one file per name;
 * the default store is "securePreferences".
 */
class SecurePreferences private constructor(private val prefs: SharedPreferences) :
    BytePreferences, SharedPreferences by prefs {

    override fun getBytes(key: String): ByteArray? =
        prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    override fun edit(): BytePreferences.ByteEditor = Editor(prefs.edit())

    private class Editor(private val editor: SharedPreferences.Editor) : BytePreferences.ByteEditor {
        private val callbacks = mutableListOf<() -> Any?>()

        override fun putBoolean(key: String, value: Boolean) = apply { editor.putBoolean(key, value) }
        override fun putFloat(key: String, value: Float) = apply { editor.putFloat(key, value) }
        override fun putInt(key: String, value: Int) = apply { editor.putInt(key, value) }
        override fun putLong(key: String, value: Long) = apply { editor.putLong(key, value) }
        override fun putString(key: String, value: String?) = apply { editor.putString(key, value) }
        @Suppress("UNCHECKED_CAST")
        override fun putStringSet(key: String, values: MutableSet<Any?>?) =
            apply { editor.putStringSet(key, values as MutableSet<String>?) }
        override fun remove(key: String) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
        override fun putBytes(key: String, value: ByteArray?) =
            apply { editor.putString(key, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }) }
        override fun afterCommit(callback: Function0<*>) {
            callbacks.add { callback.invoke() }
        }
        override fun commit(): Boolean = editor.commit().also { callbacks.forEach { it() } }
        override fun apply() {
            editor.apply()
            callbacks.forEach { it() }
        }
    }

    companion object {
        fun getInstance(context: Context): SecurePreferences = getInstance(context, "securePreferences", false)

        /** [shared] is kept for the callers' sake; every store is private to the app. */
        fun getInstance(context: Context, name: String, shared: Boolean): SecurePreferences =
            SecurePreferences(context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
