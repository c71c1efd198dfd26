package app.analytics

import android.content.Context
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
