package config

import android.content.Context

/** The app's configuration as Koin's core module binds it. */
interface AppConfig

class AppConfigImpl(val context: Context) : AppConfig
