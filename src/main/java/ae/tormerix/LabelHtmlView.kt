/*
 * Renders an AELabelHTML by inflating the StringIds.upperIdQ layout without attaching it. All
 * binding and behaviour are inherited from BaseElementView.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.flags.StringIds
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelHTML

class LabelHtmlView(
    screen: ScreenView,
    override val model: AELabelHTML,
    parent: ViewGroup,
) : BaseElementView(screen, model, parent) {

    /**
     * The binding is typed as a plain ViewDataBinding because no fields of the layout are used
     * here.
     */
    override val binding: ViewDataBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            StringIds.upperIdQ,
            parent,
            false
        )
}
