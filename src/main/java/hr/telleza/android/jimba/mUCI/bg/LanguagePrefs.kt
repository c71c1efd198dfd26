package hr.telleza.android.jimba.mUCI.bg

import android.content.Context

/**
 * Minimal access to token preferences for language overrides.
 */
object LanguagePrefs {
    fun readString(context: Context, key: String): String? =
        BulBankApplication.from(context)
            .tokenPrefs
            .getString(key, null)

    /**
     * True if either "Custom.Language" or "My.Custom.Language" is stored with any value, even
     * empty; otherwise true when the app preferences hold a chosen language.
     */
    fun hasCustomLanguage(context: Context): Boolean {
        if (readString(context, "Custom.Language") != null) return true
        if (readString(context, "My.Custom.Language") != null) return true
        val app = BulBankApplication.from(context)
        return app.pref.contains("My.Custom.Language")
    }
}
