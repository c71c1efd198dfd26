/*
 * Displays a promotional card from the promo card layout, with a single tap handler that forwards
 * the model's optional action to the screen.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoCard
import res.LayoutIds

class PromoCardItem(
    screen: ScreenView,
    override val model: AEPromoCard,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_promo_card,
        parent,
        false
    )

    val elementBinding: ViewDataBinding
        get() = binding

    /**
     * A card without an action ignores the tap.
     */
    fun triggerAction() {
        model.action?.let { screen.handleAction(it) }
    }
}
