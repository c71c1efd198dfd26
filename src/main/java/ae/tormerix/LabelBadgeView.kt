/*
 * Shows an AELabelNotificationBadge as a title with a badge icon. A LogicEvaluator built from the
 * screen's presenter and the model's visibility logic is observed to show or hide the icon. The
 * icon is tinted with the badge colour, and a ConstraintSet pins the title inside the layout
 * according to the model's position code.
 */
package ae.tormerix

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.logic.LogicEvaluator
import app.model.BaseElementView
import app.ui.binding.ConstraintItemBindingBase
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabelNotificationBadge

class LabelBadgeView(
    screen: ScreenView,
    override val model: AELabelNotificationBadge,
    parent: ViewGroup,
) : BaseElementView(screen, model, parent) {

    override val binding: ConstraintItemBindingBase =
        ConstraintItemBindingBase.inflate(LayoutInflater.from(screen.context), parent, false)

    /**
     * Built once per view from the model's visibility logic; bind() observes it against the
     * screen's view lifecycle.
     */
    private val badgeState = screen.presenter.let {
        LogicEvaluator(it, model.visibilityLogic)
    }

    override fun bind() {
        super.bind()

        // Observation and tinting only run while the screen has a context, but the title
        // positioning below runs either way.
        if (screen.context != null) {
            badgeState?.observe(screen.viewLifecycleOwner) { result ->
                // change icon visible/gone based on the result
                binding.mIcon.visibility = if (result.value) View.VISIBLE else View.GONE
            }

            // Color.parseColor throws IllegalArgumentException when the badge colour string cannot
            // be parsed.
            binding.mIcon.setColorFilter(Color.parseColor(model.badge.color))
        }

        // position of the title inside the layout
        ConstraintSet()
            .apply {
                // Cloning copies the layout's current constraints first, so only the sides
                // connected below change.
                clone(binding.mLayout)
                val mTitleId = binding.mTitle.id
                val linearLayoutId = binding.mLayout.id

                // Codes -1, 1, 2 and 3 pin one side of the title: start, end, top and bottom. Any
                // other code except 0 leaves the cloned constraints unchanged.
                when (model.position) {
                    -1 -> connect(mTitleId, ConstraintSet.START, linearLayoutId, ConstraintSet.START)
                    // Pinning all four sides centres the title both horizontally and vertically.
                    0 -> {
                        connect(mTitleId, ConstraintSet.TOP, linearLayoutId, ConstraintSet.TOP)
                        connect(mTitleId, ConstraintSet.BOTTOM, linearLayoutId, ConstraintSet.BOTTOM)
                        connect(mTitleId, ConstraintSet.START, linearLayoutId, ConstraintSet.START)
                        connect(mTitleId, ConstraintSet.END, linearLayoutId, ConstraintSet.END)
                    }
                    1 -> connect(mTitleId, ConstraintSet.END, linearLayoutId, ConstraintSet.END)
                    2 -> connect(mTitleId, ConstraintSet.TOP, linearLayoutId, ConstraintSet.TOP)
                    3 -> connect(mTitleId, ConstraintSet.BOTTOM, linearLayoutId, ConstraintSet.BOTTOM)
                }
                // The connections only reach the views once applyTo runs on the same layout they
                // were cloned from.
                applyTo(binding.mLayout)
            }
    }
}
