package app.ui.list

import app.base.AbstractAdaptiveView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

/**
 * Base of the list components: an adaptive view whose model holds the chosen value.
 */
abstract class ListComponent(screen: ScreenView, model: AEInteractiveValue) :
    AbstractAdaptiveView<AEInteractiveValue>(screen, model) {

    /** The model's current value, empty while nothing is chosen. */
    val value: String get() = model.value.orEmpty()

    /** Stores a newly chosen value on the model. */
    fun updateValue(value: String) {
        model.value = value
    }
}
