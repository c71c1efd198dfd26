/*
 * Expanded variant of PromoBannerView that inflates its own layout and points container at its
 * bannerFrame. The inherited bind therefore puts the banner background on that frame, and the
 * click handling comes unchanged from the parent.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.flags.StringIds
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.PromoBannerBinding6
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerExpanded
import res.LayoutIds

class PromoBannerExpandedView(
    parentScreen: ScreenView,
    override val model: AEPromoBannerExpanded,
    parentView: ViewGroup
) : PromoBannerView(parentScreen, model, parentView) {

    override val binding: ViewDataBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parentScreen.context),
        LayoutIds.element_ae_promo_banner_expanded,
        parentView, false
    )

    /**
     * The cast requires the inflated binding to be PromoBannerBinding6; any other class throws
     * when container is first read, which happens during bind.
     */
    override val container: View get() = (binding as PromoBannerBinding6).bannerFrame
}
