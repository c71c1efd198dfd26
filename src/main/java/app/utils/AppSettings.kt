package app.utils

import android.content.Context
import hr.telleza.android.kommons.stub.BaseJobExecutor
import hr.telleza.android.muci.ui.UciBaseApplication

/** The app's settings and services, as the application object holds them. */
object AppSettings {
    @JvmStatic
    fun from(context: Context): UciBaseApplication = UciBaseApplication.from(context)

    @JvmStatic
    fun of(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun instance(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun getInstance(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun application(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun getApplication(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun uciApplication(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun getUciApplication(context: Context): UciBaseApplication = from(context)

    @JvmStatic
    fun getDialogFactory(context: Context): BaseJobExecutor.DialogFactory = from(context)
}
