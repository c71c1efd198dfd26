/*
 * Lays out a group's children in a vertical linear layout. After the base bind, it sets the layout
 * root's gravity from the model's alignment through setGravityCompat.
 */
package app.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AbstractLinearBinding
import app.extensions2.ScreenLayout
import app.ui.setGravityCompat
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.android.ae.core.screens.ScreenView

/**
 * Vertical group view.
 *
 * Layouts its children vertically, each below other.
 *
 * Uses [AbstractLinearBinding] and [ScreenLayout.verticalGroup] layout file.
 */
open class VerticalGroupView(
    screen: ScreenView,
    override val model: AEGroupVertical,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent) {

    /**
     * Inflated from the vertical group layout; layoutRoot is the view whose gravity bind sets.
     */
    override val binding: AbstractLinearBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), ScreenLayout.verticalGroup, parent, false)

    override val binding2
        get() = binding

    override fun bind() {
        super.bind()
        // Gravity is set once super.bind has finished the base binding.
        binding.layoutRoot.run {
            setGravityCompat((model as AEGroupVertical).alignment)
        }
    }
}
