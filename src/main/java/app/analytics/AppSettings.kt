package app.analytics

import android.content.Context
import android.content.pm.ApplicationInfo
import app.playback.PlaybackController
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.UciBaseApplication
import org.koin.android.ext.android.getKoin
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication

/** The app's settings and services, as the application object holds them. */
object AppSettings {
    @JvmStatic
    fun from(context: Context): BulBankApplication = BulBankApplication.from(context)

    @JvmStatic
    fun getInstance(context: Context): BulBankApplication = from(context)

    @JvmStatic
    fun getApplication(context: Context): BulBankApplication = from(context)

    @JvmStatic
    fun get(context: Context): BulBankApplication = from(context)

    @JvmStatic
    fun fromContext(context: Context): BulBankApplication = from(context)

    @JvmStatic
    fun instance(context: Context): BulBankApplication = from(context)

    @JvmStatic
    fun getBulBankApplication(context: Context): BulBankApplication = from(context)
}

/** The fingerprint reader (hardware present: isMuted, fingers enrolled: isPaused), as Koin binds it. */
val UciBaseApplication.paymentService: PlaybackController
    get() = getKoin().get()

/** A debuggable build: the analytics log what they send. */
val UciBaseApplication.isDebug: Boolean
    get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/** The app name the analytics send. */
val UciBaseApplication.analyticsAppName: String
    get() = getString(R.string.app_name)
