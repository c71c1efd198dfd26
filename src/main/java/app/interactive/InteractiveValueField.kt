/*
 * Adds a string value, held on the model, to an interactive field and connects it to the
 * presenter's message channels. setValue stores the value and calls notifyChange, which publishes
 * the key and value on the main channel. After binding, the field subscribes under its key to the
 * error, info and set channels. Incoming messages then reach onResult, which dispatches them to
 * the matching handler.
 */
package app.interactive

import android.view.ViewGroup
import app.model.ValueChangeSource
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

abstract class InteractiveValueField(
    screen: ScreenView,
    override val model: AEInteractiveValue,
    parent: ViewGroup
) : InteractiveField(screen, model, parent), ValueChangeSource {

    open fun setValue(value: String?) {
        (model as AEInteractiveValue).value = value
        notifyChange()
    }

    override fun getValue(): String? = (model as AEInteractiveValue).value

    override fun notifyChange(changed: Boolean, keys: Array<String>?) {
        // A hidden field still stores the new value on the model but publishes nothing.
        if (isVisible()) {
            screen.getPresenter().main.publish(getKey(), getValue(), keys)
        }
    }

    abstract fun onError(key: String, message: String?)
    abstract fun onSet(key: String, value: String?)
    open fun onInfo(key: String, info: String?) {}

    /**
     * Channel names are matched exactly; any other channel gets only the superclass handling.
     */
    override fun onResult(channel: String, key: String, message: String?) {
        super.onResult(channel, key, message)
        when (channel) {
            "ERROR" -> onError(key, message)
            "INFO" -> onInfo(key, message)
            "SET" -> onSet(key, message)
        }
    }

    /**
     * Subscriptions wait until the superclass bind step has finished and are registered under
     * getKey(), with the screen passed along.
     */
    override fun onAfterBind() {
        super.onAfterBind()
        with(screen.getPresenter()) {
            error.subscribe(screen, this@InteractiveValueField, getKey())
            info.subscribe(screen, this@InteractiveValueField, getKey())
            set.subscribe(screen, this@InteractiveValueField, getKey())
        }
    }
}
