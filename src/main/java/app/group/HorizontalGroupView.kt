package app.group

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.HorizontalGroupBinding
import app.extensions2.ScreenLayout
import app.ui.setGravityCompat
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal

/**
 * Horizontal group view.
 *
 * Layouts its children horizontally.
 *
 * Uses [HorizontalGroupBinding] and [ScreenLayout.horizontalGroup] layout file.
 */
open class HorizontalGroupView(
    screen: ScreenView,
    override val model: AEGroupHorizontal,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent) {

    override val binding: HorizontalGroupBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), ScreenLayout.horizontalGroup, parent, false)

    override val binding2
        get() = binding

    override fun bind() {
        super.bind()
        binding2.horizontalGroup.run {
            // The model's spacing value is the row's alignment code: 0 centres the children
            // vertically, 2 (the default) puts them at the top, 3 at the bottom.
            setGravityCompat((model as AEGroupHorizontal).spacing, Gravity.CENTER_VERTICAL)
        }
    }
}
