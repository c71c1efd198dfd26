/*
 * Declares the app-wide Koin singletons, mapping each interface to the implementation that other
 * code resolves through get(). Each is built once per container on first request, and most need
 * the Android application, so the container must be started with an Android context.
 */
package app.di

import app.extensions2.DataObjectFactory
import app.bridge.Router
import app.lbs.panel.LbsPanelCallbacks
import app.map.MapScreen
import app.map.PreferenceStore
import app.map.ResourceProvider
import app.prefs.stub.PreferencesStub
import app.prefs.stub.NullPreferences
import app.utils.AppSettings
import app.policy.AlwaysTrueChecker
import app.state.ScreenStateHolder
import config.AppConfig
import config.AppConfigImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import platform2.DataObjectFactory as DefaultDataObjectFactory
import platform2.PreferencesStorage
import platform2.ResourcesProvider

val coreModule = module {

    single<PreferencesStub> { NullPreferences() }

    single<MapScreen> { LbsPanelCallbacks() }

    // Only the application's Resources object is passed in, not the Context itself.
    single<ResourceProvider> { ResourcesProvider(androidApplication().resources) }

    single<AppConfig> { AppConfigImpl(androidApplication()) }

    single<Router> { AppSettings.application(androidApplication()) }

    single<PreferenceStore> { PreferencesStorage(androidApplication()) }

    // Binds an existing object as the instance, so nothing new is constructed.
    single<DataObjectFactory> { DefaultDataObjectFactory }

    // Reuses the shared INSTANCE rather than creating a new checker.
    single<ScreenStateHolder> { AlwaysTrueChecker.INSTANCE }
}
