/*
 * Stands in for any element whose type name the factory does not recognise, inflating a space
 * layout so the screen still gets a view in the element's place.
 */
package app.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AbstractSpaceBinding
import app.extensions2.ScreenLayout
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AdaptiveElement

class UnknownElementView(
    screen: ScreenView,
    override val model: AdaptiveElement,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    /**
     * Uses the UNKNOWN layout, and the view is not attached to parentView during inflation.
     */
    override val binding: AbstractSpaceBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screenView.context), ScreenLayout.UNKNOWN, parentView, false)

    override fun bind() {
        super.bind()
        // The message is assembled but not used any further
        StringBuilder().apply {
            append("Unknown element ")
            append(element.typeName)
            append(" instantiated")
        }
    }
}
