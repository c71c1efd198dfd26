/*
 * Writes and reads widget settings in the application's storage. After each write it tells
 * FastCheckWidget to refetch, refresh or clear, depending on the key.
 */
package app.analytics

import android.content.Context
import hr.telleza.android.jimba.mUCI.bg.appwidget.FastCheckWidget
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair

object WidgetPreferences {

    fun savePreference(context: Context, key: String, value: String?) {
        val preferences = UciBaseApplication.from(context).storage.edit()

        when {
            // Null or empty values delete the key instead of storing it; clearing widgetAccounts
            // also drops the cached FAST_CHECK_DATA entry.
            value.isNullOrEmpty() -> {
                preferences.remove(key)
                if (key == "settings/widgetAccounts") {
                    preferences.remove("FAST_CHECK_DATA") // Remove cached widget data
                }
            }
            else -> preferences.putString(key, value)
        }

        preferences.apply()

        when (key) {
            "settings/widgetAccounts" -> {
                FastCheckWidget.fetchAndStoreAccounts(context, KeyValuePair(key, value))

                // An emptied account list also requests a widget update after the fetch.
                if (value.isNullOrEmpty()) {
                    FastCheckWidget.requestWidgetUpdate(context)
                }
            }
            "settings/widgetEnabled" -> {
                // Any value other than "true", ignoring case and including null, counts as
                // disabled and clears the widget cache.
                val isNotEnabled = !value.equals("true", ignoreCase = true)

                when {
                    isNotEnabled -> FastCheckWidget.clearCacheAndRefresh(context)

                    else -> {
                        FastCheckWidget.requestWidgetUpdate(context)
                        FastCheckWidget.fetchAndStoreAccounts(context, KeyValuePair(key, value))
                    }
                }
            }
        }
    }

    /**
     * A missing key yields a pair whose value is null.
     */
    fun readPreference(context: Context, key: String): KeyValuePair {
        val value = UciBaseApplication.from(context).storage.getString(key, null)
        return KeyValuePair(key, value)
    }
}
