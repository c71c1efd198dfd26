/*
 * Gathers a panel screen's key-value items: getItems copies the base items and appends the header
 * view's data and then the footer view's data, skipping either view while it is null.
 */
package screens

import app.event.KeyValuePairList
import app.model.ElementView
import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel

class PanelScreenHolder(screen: AEScreenPanel): ScreenViewModel(screen) {

    var headerData: ElementView? = null
    var footerData: ElementView? = null

    override fun getItems(): List<KeyValuePair> {
        val list = KeyValuePairList(super.getItems())

        list.addAll(headerData?.getData() ?: emptyList())
        list.addAll(footerData?.getData() ?: emptyList())

        return list
    }
}
