package utils

import android.content.Context
import hr.telleza.android.muci.ui.UciBaseApplication

/** The application object, with the app's settings and services, as the screens reach it. */
fun appSettings(context: Context): UciBaseApplication = UciBaseApplication.from(context)
