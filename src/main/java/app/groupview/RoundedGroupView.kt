/*
 * Wraps a group in a card whose look comes from the model. bind() does nothing more than
 * super.bind() when the screen has no context. A visible model gets a 4 dp elevation with compat
 * padding; otherwise the card lies flat with no padding. The corner radius is model.cornerRadius
 * converted from dp.
 */
package app.groupview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.viewmodel.Availability
import app.group.AbstractGroupElement
import app.ui.binding.CardLinearBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupRounded
import res.LayoutIds
import app.ui.dpToPx

class RoundedGroupView(
    screen: ScreenView,
    override val model: AEGroupRounded,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent), Availability {

    override val binding: CardLinearBinding = DataBindingUtil.inflate(LayoutInflater.from(screen.context), LayoutIds.view_adaptive_group_rounded, parent, false)

    override fun bind() {
        super.bind()
        screen.context?.let { context ->
            val (elevation, useCompatPadding) =
                    if (model.isVisible) Pair(dpToPx(4.0f, context), true)
                    else Pair(0.0f, false)
            binding.cardView.cardElevation = elevation
            binding.cardView.useCompatPadding = useCompatPadding
            binding.cardView.radius = dpToPx(model.cornerRadius.toFloat(), context)
            // The label is read as a colour string for the container background; Color.parseColor
            // throws IllegalArgumentException on text it does not recognise.
            model.label?.let {
                binding.container.setBackgroundColor(Color.parseColor(it))
            }
        }
    }

    fun getViewBinding(): CardLinearBinding = binding

    override val groupView: ViewGroup get() = binding.container

}
