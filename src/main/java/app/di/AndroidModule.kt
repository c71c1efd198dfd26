/*
 * Registers Koin singletons built from the Android application; each is created on first lookup
 * and then shared.
 */
package app.di

import app.map.MapState
import app.map.PreferenceStore
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import platform2.LocationStatus
import platform2.PreferencesStorage

val androidModule = module {

    single<PreferenceStore> { PreferencesStorage(androidApplication()) }

    single<MapState> { LocationStatus(androidApplication()) }

}
