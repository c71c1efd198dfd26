/*
 * Displays a promotional message with two optional actions from its data. The primary action runs
 * on demand through triggerPrimaryAction. The secondary action is handed to the screen every time
 * the element binds.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoMessage
import res.LayoutIds

internal class PromoMessageItem(
    screen: ScreenView,
    override val model: AEPromoMessage,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_promo_message,
        parent,
        false
    )

    val elementBinding: ViewDataBinding
        get() = binding

    fun triggerPrimaryAction() {
        model.data.primaryAction?.let { screen.handleAction(it) }
    }

    override fun bind() {
        super.bind()

        // Because this runs in bind, each rebind runs the secondary action again.
        model.data.secondaryAction?.let { screen.handleAction(it) }
    }
}
