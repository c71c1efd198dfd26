/*
 * Shows a collapsible payment group: its children go into the right container, a debounced tap on
 * the left container toggles it, and each toggle rotates the icon, flips expanded in the base
 * class and then rewrites the label.
 */
package app.groupview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import res.LayoutIds
import app.extensions.setDebouncedClickListener
import app.extensions.setTextValue
import app.ui.binding.GroupCollapsibleBinding
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsiblePayment

class CollapsiblePaymentGroupView(screen: ScreenView, override val model: AEGroupCollapsiblePayment, parent: ViewGroup) :
    CollapsibleGroupView(screen, model, parent) {

    override val binding: GroupCollapsibleBinding = DataBindingUtil.inflate(
        LayoutInflater.from(screen.context), LayoutIds.view_adaptive_group_collapsible_payment, parent, false
    )


    override val groupView: ViewGroup get() = binding.rightContainer

    override fun bind() {
        super.bind()
        binding.leftContainer.setDebouncedClickListener(300L) { toggle() }
        updateExpandLabel()
    }

    private fun updateExpandLabel() = binding.lblExpand.setTextValue(
        if (expanded.get() || (model as AEGroupCollapsiblePayment).subtitle == null)
            (model as AEGroupCollapsiblePayment).styledTitle ?: (model as AEGroupCollapsiblePayment).closedTitle
        else
            (model as AEGroupCollapsiblePayment).subtitle
    )

    override fun toggle() {
        // Rotation is chosen from the state before the flip, so expanding turns the icon to 0 and
        // collapsing to 180; the label update must follow super.toggle to see the new state.
        binding.iconView.animate().rotation(if (expanded.get()) 180f else 0f).setDuration(200).start()
        super.toggle()
        updateExpandLabel()
    }
}
