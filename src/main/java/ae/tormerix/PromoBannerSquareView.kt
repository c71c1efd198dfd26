/*
 * Square promo banner that inflates its layout and, when onBannerClick is called, forwards the
 * model's action to the screen. A null action makes the click do nothing. It adds no bind logic
 * beyond the base class.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.DetailBaseBinding
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerSquare
import res.LayoutIds

class PromoBannerSquareView(
    parentScreen: ScreenView,
    override val model: AEPromoBannerSquare,
    parentView: ViewGroup
) : BaseElementView(parentScreen, model, parentView) {

    override val binding: DetailBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parentScreen.context),
        LayoutIds.element_ae_promo_banner_square,
        parentView, false
    )

    fun onBannerClick() {
        model.action?.let {
            screen.handleAction(it)
        }
    }
}
