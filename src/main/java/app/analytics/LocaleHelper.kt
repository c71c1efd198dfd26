/*
 * Builds a Locale from a language code, applying the region only for codes listed in
 * domestic_languages_res_codes.
 */
package app.analytics

import android.content.res.Resources
import hr.telleza.android.jimba.mUCI.bg.R
import java.util.Locale

object LocaleHelper {

    fun resolveLocale(
        languageCode: String?,
        resources: Resources,
        regionCode: String = ""
    ): Locale {
        val defaultLocale = Locale.getDefault()
        val supportedLanguages = resources.getStringArray(R.array.domestic_languages_res_codes)

        val isSupported = supportedLanguages.any { it == languageCode }

        val localeBuilder = Locale.Builder().setLanguage(languageCode)

        // Supported codes also get the region and an empty script; with the default empty
        // regionCode, the locale has only a language.
        return if (isSupported) {
            localeBuilder
                .setRegion(regionCode)
                .setScript("")
                .build()
        } else {
            localeBuilder.build()
        }
    }
}
