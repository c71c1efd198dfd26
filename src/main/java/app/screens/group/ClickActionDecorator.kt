package app.screens.group

import android.view.View
import android.view.ViewGroup
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEDecoratorAction

open class ClickActionDecorator(
    screen: ScreenView,
    model: AEDecoratorAction,
    parent: ViewGroup
) : BaseDecorator(screen, model, parent) {

    override fun bind() {
        super.bind()

        // One handler serves both paths, so the same action runs whichever view ends up receiving
        // the click.
        val handler = View.OnClickListener {
            screen.handleAction((model as AEDecoratorAction).action)
        }

        // The wrapped element may take the click itself; otherwise the decorator's view handles it.
        val intercepted = delegate.handleClick(handler)
        if (!intercepted) {
            view.setOnClickListener(handler)
        }
    }
}
