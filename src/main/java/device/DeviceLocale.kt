package device

import android.content.res.Resources

/** The device's own locale, whatever locale the app has set for itself. */
object DeviceLocale {
    fun language(): String = Resources.getSystem().configuration.locales[0].language
}
