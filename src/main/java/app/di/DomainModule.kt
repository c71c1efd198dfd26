/*
 * Wires the POI data layer: a Room database, an AppConfig holding its three DAOs, and a
 * PoiRepository served as DialogStore.
 */
package app.di

import app.locations.map.DialogStore
import app.locations.map.PoiRepository
import app.storage.AppConfig
import androidx.room.Room
import hr.telleza.android.muci.ui.database.POIDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val domainModule = module {
    single<DialogStore> {
        // Each named argument is resolved by type from the container when this single is first
        // requested.
        PoiRepository(
            clientProvider = get(),
            locationProvider = get(),
            resourceProvider = get(),
            sharedPrefsProvider = get(),
            db = get()
        )
    }

    // The locator's tables (PoiRepository's db): the POI database's three DAOs.
    single<POIDatabase> { Room.databaseBuilder(androidApplication(), POIDatabase::class.java, "poi_database").build() }
    // This AppConfig is app.storage.AppConfig, a different type from the config.AppConfig bound in
    // coreModule.
    single { get<POIDatabase>().run { AppConfig(poiDao(), countryDigestDao(), poiServiceDao()) } }
}
