/*
 * Renders a model element that has no dedicated view type, filling a placeholder layout through
 * the shared BaseElementView binding cycle.
 */
package adaptive.unknown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AbstractSpaceBinding
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.services.ae.core.android.model.AdaptiveElement

class UnknownElementView(screen: ScreenView, model: AdaptiveElement, parent: ViewGroup)
    : BaseElementView(screen, model, parent) {

    /**
     * Inflated against the parent only for layout params; attachToParent is false, so adding the
     * view to the hierarchy is left to the caller.
     */
    override val binding: AbstractSpaceBinding = DataBindingUtil.inflate(LayoutInflater.from(screen.context), R.layout.view_adaptive_unknown, parent, false)

    val binding2: AbstractSpaceBinding
        get() = binding

    /**
     * Apart from the base bind, this adds no view behaviour of its own.
     */
    override fun bind() {
        super.bind()
        // The message is built but not shown anywhere
        "Unknown element ${model.typeName} instantiated"
    }
}
