/*
 * An async group that has the Router create the getAsyncGroupDataProtected service and loads
 * through its loadGroup call. It passes on the tag and request pairs that AsyncGroupView.loadData
 * supplies; everything else is inherited.
 */
package app.group

import android.view.ViewGroup
import app.rpc.ScreenService
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.KeyValuePair

/**
 * Protected async group view
 *
 * Loads data from the async protected endpoint.
 */
open class ProtectedAsyncGroupView(
    screen: ScreenView,
    override val model: AEGroupAsyncProtected,
    parent: ViewGroup
) : AsyncGroupView(screen, model, parent) {
    /**
     * This name selects which service the Router creates in loadData.
     */
    override fun getDataMethodName() = "getAsyncGroupDataProtected"

    override fun fetchData(client: ScreenService, tag: String, data: List<KeyValuePair>): AsyncGroupData {
        return client.loadGroup(tag, data)
    }
}
