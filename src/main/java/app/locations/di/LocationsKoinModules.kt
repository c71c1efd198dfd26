package app.locations.di

import hr.telleza.android.muci.ui.actions.AdaptiveActionHandler
import app.action.BaseActionExecutor
import app.analytics.AnalyticsTracker2
import app.analytics.NoOpLogger
import app.auth2.BulBankActionHandler
import app.di.ScreenProvider
import app.element.ElementViewFactory
import app.extensions2.AdaptiveProvider
import app.flags.AppConfig
import app.icons.IconResources
import app.image2.BackgroundImageLoader
import app.image2.SuspendLoader
import app.map.ImageStore
import app.map.Logger2
import app.map.MapScreen
import app.playback.PlaybackController
import app.push.PushNotificationHandler
import app.region.CroatiaConfigImpl
import app.region.DefaultConfigImpl
import app.region.RegionConfig
import ae.tormerix.AdaptiveElementFactory
import fingerprint.FingerprintAuthenticator
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import platform2.FileStorage
import prelogin.AppServices
import prelogin.PreloginRepository
import ui.result.ActivityResultHandler

/**
 * Definitions are built lazily on first lookup, not at startup. They replace earlier definitions
 * of the same type (Koin allows overrides by default) instead of failing when the module loads.
 */
internal val koinModule: Module = module(createdAtStart = false) { registerDefinitions() }

internal fun Module.registerDefinitions() {
    single<ScreenProvider> { provideNavigationHelper }
    single<PlaybackController> { provideAndroidContextWrapper }
    single<AdaptiveProvider> { provideAppContextHolder }
    single<AdaptiveElementFactory> { provideSessionStore }
    single<ActivityResultHandler> { provideNetworkStatus }
    // AdaptiveActionHandler and BaseActionExecutor each get their own BulBankActionHandler, so the two
    // singletons never share an instance.
    single<AdaptiveActionHandler> { provideLocationRepository }
    single<BaseActionExecutor> { provideLocationDataSource }
    // This is declared as a factory, but the provider always returns the same object, so every
    // lookup gets one instance.
    factory<IconResources> { providePoiStyle }
    single<MapScreen> { provideAndroidApplicationHolder }
    single<Logger2> { provideMapPreferences }
    single<ImageStore> { provideAndroidApplicationWrapper }
    single<SuspendLoader> { provideApplicationWrapper }
    single<AppServices> { provideAppServices }
    // Both config types are registered once per source, told apart by qualifier.
    single<AppConfig.ConfigSource>(named("services")) { provideServicesConfig }
    single<RegionConfig>(named("services")) { provideServicesSettings }
    single<AppConfig.ConfigSource>(named("environment")) { provideEnvironmentConfig }
    single<RegionConfig>(named("environment")) { provideEnvironmentSettings }
}

private val Scope.provideNavigationHelper: ScreenProvider
    get() = app.locations.di.ScreenProvider()

private val Scope.provideAndroidContextWrapper: PlaybackController
    get() = FingerprintAuthenticator(androidContext())

private val Scope.provideAppContextHolder: AdaptiveProvider
    get() {
        // This throws ClassCastException if the Koin context is not a BulBankApplication. The same
        // holds for the casts below.
        val application = androidContext() as BulBankApplication
        return object : app.di.AppComponent(application) {}
    }

private val Scope.provideSessionStore: AdaptiveElementFactory
    get() = ElementViewFactory

private val Scope.provideNetworkStatus: ActivityResultHandler
    get() = PushNotificationHandler

private val Scope.provideLocationRepository: AdaptiveActionHandler
    get() = BulBankActionHandler(get())

private val Scope.provideLocationDataSource: BaseActionExecutor
    get() = BulBankActionHandler(get())

private val Scope.providePoiStyle: IconResources
    get() = PoiMarkerStyle

private val Scope.provideAndroidApplicationHolder: MapScreen
    get() = AnalyticsTracker2(androidApplication())

private val Scope.provideMapPreferences: Logger2
    get() = NoOpLogger()

private val Scope.provideAndroidApplicationWrapper: ImageStore
    get() = FileStorage(androidApplication())

private val Scope.provideApplicationWrapper: SuspendLoader
    get() {
        val application = androidApplication() as BulBankApplication
        return BackgroundImageLoader(application)
    }

private val Scope.provideAppServices: AppServices
    get() {
        // These resolve the singletons registered above. Definitions are lazy, so their order in
        // the module does not matter.
        val appHelper: ImageStore = get()
        val imageLoader: SuspendLoader = get()
        val application = androidApplication() as BulBankApplication
        return PreloginRepository(appHelper, imageLoader, application)
    }

/**
 * For each source, one object backs both qualified types: "services" maps to DefaultConfigImpl and
 * "environment" to CroatiaConfigImpl. An unqualified lookup of either type finds no definition.
 */
private val Scope.provideServicesConfig: AppConfig.ConfigSource
    get() = DefaultConfigImpl.INSTANCE

private val Scope.provideServicesSettings: RegionConfig
    get() = DefaultConfigImpl.INSTANCE

private val Scope.provideEnvironmentConfig: AppConfig.ConfigSource
    get() = CroatiaConfigImpl.INSTANCE

private val Scope.provideEnvironmentSettings: RegionConfig
    get() = CroatiaConfigImpl.INSTANCE
