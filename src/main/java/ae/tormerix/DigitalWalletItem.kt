/*
 * Represents a digital wallet element by inflating the ScreenLayout.UNKNOWN layout into an
 * AbstractSpaceBinding. It turns off result listener registration and has no other behaviour
 * beyond BaseElementView.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AbstractSpaceBinding
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEDigitalWallet
import app.extensions2.ScreenLayout

internal class DigitalWalletItem(
    screen: ScreenView,
    override val model: AEDigitalWallet,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    /**
     * Inflation does not attach to parent. The cast throws if the layout's binding is not an
     * AbstractSpaceBinding.
     */
    override val binding: AbstractSpaceBinding = DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            ScreenLayout.UNKNOWN,
            parent,
            false
    ) as AbstractSpaceBinding
    val elementBinding: AbstractSpaceBinding
        get() = binding

    /** The space's binding takes only the unknown element's view, so this view is not handed to it. */
    override fun registerResultListener() {}


}
