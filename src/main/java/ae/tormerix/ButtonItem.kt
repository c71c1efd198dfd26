/*
 * Shows an element as a delay button with an optional icon that is loaded at construction. A tap
 * handler passes the model's button action to the screen.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import app.model.BaseElementView
import app.ui.binding.DelayButtonBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEButton
import image.ImageFactory
import res.LayoutIds

internal class ButtonItem(
    screen: ScreenView,
    override val model: AEButton,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: DelayButtonBinding = DataBindingUtil.inflate<DelayButtonBinding>(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_button,
        parent,
        false
    ) as DelayButtonBinding
    val elementBinding: DelayButtonBinding
        get() = binding

    init {
        // Without an image nothing is requested. With one, the image is loaded into the button
        // aligned to its start edge.
        model.button.action.image?.let {
            ImageFactory.getSettings()
                .createRequest(it, screen.requireContext())
                .setGravity(GravityCompat.START)
                .into(binding.delayButton)
        }
    }

    fun triggerAction() {
        screen.handleAction(model.button.action)
    }
}
