/*
 * Backs PreferenceStore with the app's key-value storage from AppSettings. putPreference writes or
 * removes a value, then notifies the home screen widget for the two widget setting keys.
 * getPreference falls back to a file under persistData when the key has no stored string. Several
 * methods share keys: the zoom methods use numberOfScreenEnters, isConnected and setDebugMode use
 * LanguageSet, and getLastError reads the Custom.Language entry that clearPreferences removes.
 */
package platform2

import android.content.Context
import app.map.PreferenceStore
import app.utils.AppSettings
import app.utils.ImageCache
import hr.telleza.android.muci.ui.appwidget.FastCheckWidget
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class PreferencesStorage(private val context: Context)  : PreferenceStore {

    companion object {

    }

    private val preferences = AppSettings.from(context).storage

    override fun getZoomLevel(): Int {
        return this.preferences.getInt("numberOfScreenEnters", 0)
    }

    override fun setZoomLevel(value: Int) {
        this.preferences.edit().putInt("numberOfScreenEnters", value).apply();
    }

    override fun clearPreferences() {
        this.preferences.edit().remove("Custom.Language").apply()
    }

    override fun putPreference(key: String, value: String?) {
        val editor = this.preferences.edit()

        // Null and empty both delete the key, so an empty string is never stored. Clearing
        // widgetAccounts also drops FAST_CHECK_DATA in the same edit.
        if (value == null || value.isEmpty()) {
            editor.remove(key)
            if (key == "settings/widgetAccounts") {
                editor.remove("FAST_CHECK_DATA");
            }
        } else {
            editor.putString(key, value)
        }

        editor.apply()

        // Widget settings also refresh the home screen widget
        if (key == "settings/widgetAccounts") {
            FastCheckWidget.triggerWidgetRefresh(context, KeyValuePair(key, value))

            if (value.isNullOrEmpty()) {
                FastCheckWidget.requestWidgetUpdate(context)
            }
        } else if (key == "settings/widgetEnabled") {
            // The comparison ignores case: "TRUE" requests an update, while "false", "yes" or null
            // clear the widget data.
            if (value.equals("true", true)) {
                FastCheckWidget.requestWidgetUpdate(context)
            } else {
                FastCheckWidget.clearDataAndRefresh(context)
            }
        }
    }

    override fun getKeyValuePair(key: String): KeyValuePair {
        return KeyValuePair(key, this.preferences.getString(key, null))
    }

    override fun getPreference(key: String): String? {
        var value = this.preferences.getString(key, null)
        if (value == null) {
            // Falls back to the value persisted as a file
            val fileData = ImageCache.readCachedFile(context, key, "persistData")
            if (fileData != null) {
                // Kotlin's String(ByteArray) decodes the file bytes as UTF-8.
                value = String(fileData)
            }
        }

        return value
    }

    override fun isConnected(): Boolean {
        return this.preferences.getBoolean("LanguageSet", false)
    }

    override fun setDebugMode(debugMode: Boolean) {
        this.preferences.edit().putBoolean("LanguageSet", debugMode).apply()
    }

    override fun getLastError(): String? {
        return this.preferences.getString("Custom.Language", null)
    }
}
