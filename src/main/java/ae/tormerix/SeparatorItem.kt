/*
 * Shows the separator layout with no model handling or actions of its own. All other behaviour
 * comes from BaseElementView.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESeparator
import res.LayoutIds

internal class SeparatorItem(
        screen: ScreenView,
        override val model: AESeparator,
        parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    /**
     * The layout is inflated against parent for its layout parameters but is not attached to it
     * here.
     */
    override val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_separator,
            parent,
            false
    )
    val elementBinding: ViewDataBinding
        get() = binding


}
