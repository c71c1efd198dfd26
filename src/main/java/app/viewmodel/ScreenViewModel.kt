/*
 * Keeps a screen model, an event bus and an optional element state; getItems returns that state's
 * data, or an empty list when no state is set or it gives null.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.event.EventBus
import app.model.ElementView
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair

abstract class ScreenViewModel(val screen: AEScreenAbstract) : ViewModel() {

    private var state: ElementView? = null
    val subscriptions: EventBus = EventBus()

    open fun getItems(): List<KeyValuePair> = state?.getData() ?: emptyList()

    fun setState(newState: ElementView?) {
        state = newState
    }
}
