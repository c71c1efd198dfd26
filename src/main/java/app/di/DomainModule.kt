package app.di

import app.locations.map.DialogStore
import app.locations.map.PoiRepository
import org.koin.dsl.module

val domainModule = module {
    // mapState resolves from androidModule, so that module must load alongside coreModule.
    single<DialogStore> {
        PoiRepository(
            router = get(),
            mapState = get(),
            resourceProvider = get(),
            preferenceStore = get(),
            appConfig = get()
        )
    }

}
