/*
 * Supplies the AdaptiveProvider members from the UciBaseApplication passed in and from Koin. The
 * store is looked up in Koin once, on first access, and kept after that. sessionManager and
 * navigationHost call their providers again on every read and hand them the application, plus this
 * component for navigationHost.
 */
package app.di

import ae.tormerix.AdaptiveElementFactory
import app.action.ActionContext
import app.extensions2.AdaptiveProvider
import app.image.ImageRequestBuilder
import app.model.ElementFactory
import app.ui3.ElementsLocator
import app.ui3.FontManager
import hr.telleza.android.muci.ui.UciBaseApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

abstract class AppComponent(
    val application: UciBaseApplication
) : KoinComponent, AdaptiveProvider {

    // Resolved once, from the component's own scope if it has one, else from the root scope
    override val store: ElementFactory by lazy(KoinPlatformTools.defaultLazyMode()) {
        // The declared type AdaptiveElementFactory decides which Koin definition get() resolves,
        // and the result is handed back as the ElementFactory the interface expects.
        val service: AdaptiveElementFactory = if (this is KoinScopeComponent) {
            scope.get()
        } else {
            getKoin().scopeRegistry.rootScope.get()
        }
        service
    }

    /**
     * Unlike store, this getter is not cached, so each read calls provideFontProvider again.
     */
    override val sessionManager
        get() = FontManager.provideFontProvider(application)

    /**
     * The application itself serves as the ActionContext, with no wrapping.
     */
    override fun getAppContext(): ActionContext = application

    override val navigationHost: ImageRequestBuilder
        get() = ElementsLocator.provideElements(application, this)

}
