/*
 * Adds to the decorator's bind a long press that runs the model's action through the screen and
 * returns true, so the press is consumed.
 */
package app.screens.group

import android.view.ViewGroup
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction

open class LongClickActionDecorator(
    screen: ScreenView,
    model: AEDecoratorLongClickAction,
    parent: ViewGroup
) : BaseDecorator(screen, model, parent) {

    override fun bind() {
        super.bind()
        view.setOnLongClickListener {
            screen.handleAction((model as AEDecoratorLongClickAction).action)
            true
        }
    }
}
