/*
 * Shows an image element from its own inflated layout. When bound, the root view fills the parent
 * width if the model's rotation equals 1, and otherwise wraps its content; the layout params must
 * already exist when bind runs.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.flags.StringIds
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEImage
import res.LayoutIds

class ImageItemElement(screen: ScreenView, override val model: AEImage, parent: ViewGroup) :
    BaseElementView(screen, model, parent) {
    override val binding: ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.element_ae_image, parent, false)

    override fun bind() {
        super.bind()
        binding.root.layoutParams.width = if (model.rotation == 1)
            ViewGroup.LayoutParams.MATCH_PARENT
        else
            ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
