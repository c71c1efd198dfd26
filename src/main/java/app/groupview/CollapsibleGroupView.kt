package app.groupview

import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleAbstract

abstract class CollapsibleGroupView(screen: ScreenView, override val model: AEGroupCollapsibleAbstract, parent: ViewGroup) :
    app.group.AbstractGroupElement(screen, model, parent) {

    /**
     * Initial state comes from the model's isExpanded, read on first use (after the subclass has set its model).
     */
    val expanded by lazy { ObservableBoolean(model.expanded) }

    /**
     * The state flips first. Expanding then runs the secondary action and collapsing runs the
     * primary one, and a null action is skipped.
     */
    open fun toggle() {
        expanded.set(!expanded.get())
        (
            if (expanded.get())
                (model as AEGroupCollapsibleAbstract).secondaryAction
            else
                (model as AEGroupCollapsibleAbstract).primaryAction
            )?.let { screen.handleAction(it) }
    }
}
