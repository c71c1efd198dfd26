package app.di

import app.locations.map.DialogStore
import app.locations.map.PoiRepository
import org.koin.dsl.module

val domainModule = module {
    // mapState resolves from androidModule, so that module must load alongside coreModule.
    single<DialogStore> {
        PoiRepository(
            clientProvider = get(),
            locationProvider = get(),
            resourceProvider = get(),
            sharedPrefsProvider = get(),
            db = get()
        )
    }

}
