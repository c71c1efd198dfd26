/*
 * Shows a promotional banner with a priced action button and picks the footer layout only when the
 * model has a footnote. actionButton finds the button in whichever binding was inflated, and bind
 * styles it from the model's button action and price.
 */
package ae.tormerix

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.model.BaseElementView
import app.ui.binding.ProgressCardBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import app.ui.binding.PromoBannerItemBinding
import hr.telleza.android.muci.ui.widget.RoundedProgressButton
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerWithButton
import res.LayoutIds

internal class PromoBannerWithButtonItem(
    screen: ScreenView,
    override val model: AEPromoBannerWithButton,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(screen.context),
        if (model.footnote != null) LayoutIds.element_ae_promo_banner_with_button_footer else LayoutIds.element_ae_promo_banner_with_button,
        parent,
        false
    )
    val elementBinding: ViewDataBinding
        get() = binding

    /**
     * The button comes from a ProgressCardBinding if that is the binding, otherwise from a
     * PromoBannerItemBinding. A binding of neither class makes the cast throw.
     */
    val actionButton: RoundedProgressButton
        get() = (elementBinding as? ProgressCardBinding)?.progressButton
            ?: (elementBinding as PromoBannerItemBinding).submitButton

    /**
     * The optional model action is run when present and ignored when absent, while
     * triggerDefaultAction always runs buttonAction.
     */
    fun triggerAction() {
        model.action?.let { screen.handleAction(it) }
    }

    fun triggerDefaultAction() {
        screen.handleAction(model.buttonAction)
    }

    override fun bind() {
        super.bind()

        actionButton.let {
            // white text on any button colour except white
            it.setTextColor(
                model.buttonAction.description?.let { c ->
                    if (c.equals("#FFFFFF", true)) Color.BLACK else Color.WHITE
                } ?: Color.BLACK
            )
            // Price is divided by 100, so 250 becomes 2.5 and a missing price becomes 0.0. The two
            // colours come from description and priceLabel and default to white. An unparseable
            // colour string makes Color.parseColor throw.
            it.setup(
                0F,
                (model.price ?: 0.0) / 100,
                model.buttonAction.description?.let { c -> Color.parseColor(c) } ?: Color.WHITE,
                model.priceLabel?.let { c -> Color.parseColor(c) } ?: Color.WHITE
            )
        }
    }
}
