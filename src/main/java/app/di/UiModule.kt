/*
 * Registers the UI layer's objects with Koin, and getModule hands the built module to whoever
 * starts Koin. Each factory builds a fresh object on every lookup, while each single is built once
 * and shared. The parameterized factories read their arguments from parametersOf in the order they
 * are listed, so callers must pass them in that order. Other entries are resolved from the graph
 * or take the Android application context.
 */
package app.di

import ae.tormerix.WebViewScreen
import app.action.ActionHandler
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerViewModel
import hr.telleza.android.muci.ui.info.InfoViewModel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEAnimation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import app.icons.ClusterIconGenerator
import app.icons.LocationLiveData
import app.locations.map.DialogStore
import app.map.MapScreen
import app.poi.map.LbsViewModel
import app.ui.components.AnimationModel
import app.ui.components.ImageModel
import app.ui.components.LabelModel
import app.ui5.ActionHelper
import app.ui5.CardActivationValidator
import app.ui5.CardActivator
import app.ui5.InitialViewModel
import app.ui5.ProductDetailsDecryptor
import app.utils.SecureCipher
import hr.telleza.android.muci.ui.commons.ViewPINDialog
import net.cytenix.googlemapsclustering.IconGenerator

object UiModule {
    /**
     * Returns the same Module instance on every call, because it is built once when the object
     * initializes.
     */
    fun getModule(): Module {
        return module
    }

    private val module = module {
        // The caller passes parametersOf(screen, label) in this order; a missing argument or one
        // of the wrong type fails when the object is looked up.
        factory { (screen: ScreenView, label: AELabel) ->
            LabelModel(
                screen,
                label
            )
        }

        factory { (screen: ScreenView, selector: AESimpleListSelector) ->
            ImageModel(
                screen,
                selector
            )
        }

        // androidApplication() needs Koin to have been started with an Android context; otherwise
        // the lookup fails.
        factory { (dialog: ActionContactsSelectorDialog) ->
            ContactPickerViewModel(
                dialog,
                androidApplication()
            )
        }

        factory { (screen: ScreenView, animation: AEAnimation) ->
            AnimationModel(
                screen,
                animation
            )
        }

        factory {
            // MapScreen and DialogStore must be defined in a loaded module. Each view model gets
            // its own LocationLiveData, so location updates are not shared between instances.
            LbsViewModel(
                get<MapScreen>(), get<DialogStore>(),
                LocationLiveData(androidApplication())
            )
        }

        factory {
            InitialViewModel()
        }

        factory { InfoViewModel() }

        // The locator map's marker and cluster images (LBSMapFragment injects it).
        single<IconGenerator> { ClusterIconGenerator(androidApplication()) }

        // The bottom navigation screen's start-up (key registration) and the web view element's
        // client for the server's deep links (parametersOf(deep links, screen)).
        single<StartupTask> { NoopScreenHandler.instance }
        // The arguments go in as parametersOf(deepLinks, screen), and a new client is built on
        // each lookup.
        factory { (deepLinks: List<DeepLinkHandler>, screen: ActionHandler) ->
            WebViewScreen.DeepLinkWebViewClient(deepLinks, screen)
        }

        // The card dialogs' helpers: product details, card activation, the view PIN's crypto and
        // the ciphers they seal with.
        single<ActionHelper> { ProductDetailsDecryptor() }
        // Registered under the interface type, so code that injects CardActivationValidator
        // receives this one shared CardActivator.
        single<CardActivationValidator> { CardActivator() }
        // With no explicit type, these are bound to their own classes and can only be injected by
        // those classes.
        single { ViewPINDialog.PinCrypto() }
        single { SecureCipher.CipherHelper() }
    }
}
