/*
 * Gathers a parallax screen's key-value items: getItems copies the base items and appends the top,
 * middle and bottom views' data in that order, skipping any view that is still null.
 */
package screens

import app.event.KeyValuePairList
import app.model.ElementView
import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax

class ParallaxScreenHolder(screen: AEScreenParallax): ScreenViewModel(screen) {

    var topData: ElementView? = null
    var middleData: ElementView? = null
    var bottomData: ElementView? = null

    override fun getItems(): List<KeyValuePair> {
        val list = KeyValuePairList(super.getItems())

        list.addAll(topData?.getData() ?: emptyList())
        list.addAll(middleData?.getData() ?: emptyList())
        list.addAll(bottomData?.getData() ?: emptyList())

        return list
    }
}
