/*
 * Gathers a swipeable-headers screen's key-value items: getItems copies the base items and appends
 * the swipeable view's data, or nothing while that view is not set.
 */
package screens

import app.event.KeyValuePairList
import app.model.ElementView
import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders

class SwipeableHeadersScreenHolder(screen: AEScreenSwipeableHeaders): ScreenViewModel(screen) {

    var swipeableData: ElementView? = null

    override fun getItems(): List<KeyValuePair> {
        val list = KeyValuePairList(super.getItems())

        list.addAll(swipeableData?.getData() ?: emptyList())

        return list
    }
}
