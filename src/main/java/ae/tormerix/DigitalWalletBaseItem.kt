/*
 * Abstract base for wallet toggle elements that inflates the toggle layout. On each bind it sets
 * itself as the binding's view model, then sets the icon and the checked state. Subclasses supply
 * the two actions, the icon resource and the enabled state, which the layout reaches through the
 * view model.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.BindingVariables
import app.model.BaseElementView
import app.ui.binding.ToggleBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWallet
import res.LayoutIds

abstract class DigitalWalletBaseItem(
    screen: ScreenView,
    override val model: AEDigitalWallet,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: ToggleBinding = DataBindingUtil.inflate<ToggleBinding>(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_wallet,
        parent,
        false
    ) as ToggleBinding
    val elementBinding: ToggleBinding
        get() = binding

    /** The screen fragment that shows this element. */
    val hostFragment: androidx.fragment.app.Fragment get() = screen as androidx.fragment.app.Fragment

    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()

    abstract fun getIconResource(): Int

    abstract fun isActionEnabled(): Boolean

    override fun bind() {
        super.bind()
        // The binding reads the texts and the click targets from its view model.
        elementBinding.setVariable(BindingVariables.viewModel, this)
        elementBinding.iconView.setImageResource(getIconResource())
        // The checked state is re-read from isActionEnabled on every bind, so it follows the
        // subclass's current answer rather than a stored value.
        elementBinding.setChecked(isActionEnabled())
    }
}
