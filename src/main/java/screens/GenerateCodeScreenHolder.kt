/*
 * Assembles a generate-code screen's key-value items. getItems copies the base items, appends
 * extraItems when they are set, and then appends the screen's fetched data items when present, in
 * that order.
 */
package screens

import app.event.KeyValuePairList
import app.viewmodel.ScreenViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenGenerateCode

class GenerateCodeScreenHolder(screen: AEScreenGenerateCode): ScreenViewModel(screen) {

    var extraItems: List<KeyValuePair>? = null

    override fun getItems(): List<KeyValuePair> {
        val list = KeyValuePairList(super.getItems());

        this.extraItems?.let {
            list.addAll(it)
        }

        (this.screen as AEScreenGenerateCode).fetchData?.items?.let {
            list.addAll(it)
        }

        return list
    }
}
