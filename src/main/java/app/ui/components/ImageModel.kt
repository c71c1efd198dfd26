package app.ui.components

import app.base.AbstractAdaptiveElement
import app.event.EventLiveData2
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector

/**
 * Model of the simple list selector. A click on the row hands the selector's action to the screen;
 * a result for the selector's key is handed on as the chosen item.
 */
class ImageModel(
    screen: ScreenView,
    private val selector: AESimpleListSelector
) : AbstractAdaptiveElement(screen, selector) {

    private val itemSelected = EventLiveData2<KeyValuePair>()
    private val action = EventLiveData2<ActionAbstract>()

    fun itemSelectedEvent(): EventLiveData2<KeyValuePair> = itemSelected

    fun actionEvent(): EventLiveData2<ActionAbstract> = action

    fun click() {
        action.value = selector.selectorAction
    }

    override fun onResult(channel: String, key: String, value: String?) {
        if (key == selector.key) itemSelected.value = KeyValuePair(key, value)
    }
}
