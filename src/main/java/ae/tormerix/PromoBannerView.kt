/*
 * Base promo banner, left open so subclasses can swap the layout and the container. bind sets the
 * banner background on container only when the model is visible, and handleAction3 forwards the
 * optional action to the screen.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.flags.DrawableIds
import app.flags.StringIds
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.LinearContainerBinding2
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBanner
import res.LayoutIds

open class PromoBannerView(
    parentScreen: ScreenView,
    override val model: AEPromoBanner,
    parentView: ViewGroup
) : BaseElementView(parentScreen, model, parentView) {

    override val binding: ViewDataBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parentScreen.context),
            LayoutIds.element_ae_promo_banner,
            parentView, false
        )

    /**
     * container is a getter read on each access, so a subclass that overrides it also changes
     * where bind puts the background. The default requires the binding to be a
     * LinearContainerBinding2.
     */
    open val container: View get() = (binding as LinearContainerBinding2).container

    fun handleAction3() {
        model.action?.let {
            screen.handleAction(it)
        }
    }

    override fun bind() {
        super.bind()
        if (model.isVisible) container.setBackgroundResource(DrawableIds.bannerBackground)
    }
}
