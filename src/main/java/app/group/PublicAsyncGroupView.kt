/*
 * An async group that has the Router create the getAsyncGroupDataPublic service and loads through
 * its queryGroup call. It passes on the tag and request pairs that AsyncGroupView.loadData
 * supplies; everything else is inherited.
 */
package app.group

import android.view.ViewGroup
import app.rpc.ScreenService
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.KeyValuePair

/**
 * Public async group view
 *
 * Loads data from the async non-protected endpoint.
 */
open class PublicAsyncGroupView(
        screen: ScreenView,
        override val model: AEGroupAsyncPublic,
        parent: ViewGroup
) : AsyncGroupView(screen, model, parent) {
    /**
     * This name selects which service the Router creates in loadData.
     */
    override fun getDataMethodName() = "getAsyncGroupDataPublic"

    override fun fetchData(client: ScreenService, tag: String, data: List<KeyValuePair>): AsyncGroupData {
        return client.queryGroup(tag, data)
    }
}
