package screens

import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenBottomNavigation

class BottomNavigationScreenHolder(screen: AEScreenBottomNavigation): ScreenViewModel(screen) {

    /**
     * Null means getItems returns this screen's own items; once set, the delegate's items replace
     * them entirely.
     */
    var delegate: ScreenViewModel? = null

    // The delegate's items take precedence over this screen's own items
    override fun getItems(): List<KeyValuePair> {
        return delegate?.getItems() ?: super.getItems()
    }
}
