/*
 * Holds a modal pull-up screen's state. getItems merges the base items with data from optional
 * header and footer views, and addScreenAction publishes the screen's primary action to the
 * actions event stream.
 */
package screens

import app.event.EventLiveData
import app.event.KeyValuePairList
import app.model.ElementView
import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModalPullUp

class ModalPullUpScreenHolder(screen: AEScreenModalPullUp): ScreenViewModel(screen) {

    var headerData: ElementView? = null
    var footerData: ElementView? = null

    val actions = EventLiveData<ActionAbstract>()

    override fun getItems(): List<KeyValuePair> {
        val list = KeyValuePairList(super.getItems())

        // Header items come before footer items, and a view that is not set contributes nothing.
        list.addAll(headerData?.getData() ?: emptyList())
        list.addAll(footerData?.getData() ?: emptyList())

        return list
    }

    /**
     * Publishes the screen's primaryAction to actions observers; does nothing when it is null.
     */
    fun addScreenAction() {
        (screen as AEScreenModalPullUp).primaryAction?.let {
            actions.publish(it)
        }
    }
}
