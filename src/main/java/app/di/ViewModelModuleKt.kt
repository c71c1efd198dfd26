/*
 * Registers in Koin how to build each screen holder from its AE screen model. Every entry is a
 * factory, so each request creates a new holder and nothing is shared between requests. The model
 * is not resolved from the graph. The caller must pass it as a parameter when asking for the
 * holder, and the lambda takes it by destructuring.
 */
package app.di

import screens.BottomNavigationScreenHolder
import screens.GenerateCodeScreenHolder
import screens.ModalPullUpScreenHolder
import screens.ModalScreenHolder
import screens.PanelScreenHolder
import screens.ParallaxScreenHolder
import screens.SwipeableHeadersScreenHolder
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenBottomNavigation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModalPullUp
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders
import org.koin.dsl.module

val viewModelModule =
    module {
        // The destructured value is the first parameter the caller passes. For example, asking for
        // BottomNavigationScreenHolder with parametersOf(nav) yields a new
        // BottomNavigationScreenHolder(nav), and asking without a parameter makes resolution fail.
        factory { (navigation: AEScreenBottomNavigation) -> BottomNavigationScreenHolder(navigation) }
        factory { (generate: AEScreenGenerateCode) -> GenerateCodeScreenHolder(generate) }
        factory { (modal: AEScreenModal) -> ModalScreenHolder(modal) }
        factory { (pullUp: AEScreenModalPullUp) -> ModalPullUpScreenHolder(pullUp) }
        factory { (panel: AEScreenPanel) -> PanelScreenHolder(panel) }
        factory { (parallax: AEScreenParallax) -> ParallaxScreenHolder(parallax) }
        factory { (swipeable: AEScreenSwipeableHeaders) -> SwipeableHeadersScreenHolder(swipeable) }
    }
