/*
 * Supplies client identification values: fixed OS and family strings, the app's current language,
 * a device description string, and the app version read from the package manager.
 */
package platform

import android.os.Build
import app.bridge.ClientInfo
import app.bridge.Headers
import hr.telleza.android.kommons.app.KommonApplicationBase

/**
 * The application platform and client info provider.
 */
open class AppPlatform(
    val app: KommonApplicationBase
) : ClientInfo {

    private val os = "android"
    private val family = "android"
    open val label = "Android"

    override fun getBranchInfo(): String {
        return family
    }

    override fun register(headers: Headers) {
        super.register(headers)
    }

    override fun getPlatformInfo(): String {
        return os
    }

    override val language: String
        get() = app.currentLanguage

    /**
     * Joins the fields with slashes, and subclasses can change the leading label. compareTo(false)
     * turns the biometric flag into 1 when it is enabled and 0 otherwise, so the string ends in
     * "/1" or "/0".
     */
    override val platform: String get() {
        return "$label/${Build.MANUFACTURER}/${Build.MODEL}/${Build.DEVICE}/${Build.BRAND}/Android ${Build.VERSION.SDK_INT}/${Build.VERSION.RELEASE}/${app.isBiometricEnabled.compareTo(false)}"
    }

    /**
     * The package lookup runs on the first read of version, and later reads reuse the cached
     * value.
     */
    private val versionLazy = lazy {
        val packageName = app.applicationContext.packageName
        app.packageManager.getPackageInfo(packageName, 0).versionName
    }

    override val version: String
        get() = versionLazy.value

}
