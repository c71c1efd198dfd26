/*
 * Builds an action bar from the model's primary and secondary action lists. bind wraps each list
 * in ActionBarButton views and adds them to the root constraint layout. It then chains the primary
 * buttons from the left edge and the secondary buttons from the right edge in one ConstraintSet,
 * which is applied once at the end. The buttons must already be children of the layout when
 * applyTo runs, because the set only affects views that are present.
 */
package ae.tormerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.model.BaseElementView
import hr.telleza.android.ae.core.screens.ScreenView
import app.ui.binding.RootConstraintBinding
import hr.telleza.android.muci.ui.widget.ActionBarButton
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEActionBar
import res.LayoutIds

class ActionBarView(
    parentScreen: ScreenView,
    override val model: AEActionBar,
    parentView: ViewGroup
) : BaseElementView(parentScreen, model, parentView) {

    override val binding: RootConstraintBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parentScreen.context),
        LayoutIds.element_ae_actionbar, parentView, false
    )

    // Chains the buttons one after another, starting from the given side of the parent
    fun chainButtons(constraintSet: ConstraintSet, buttons: List<View>, side: Int) {
        // sideB is the opposite edge. For LEFT, each button's left edge attaches to the previous
        // button's right edge; for RIGHT, each button's right edge attaches to the previous
        // button's left edge, so the chain grows inward from that side.
        val sideB = if (side == ConstraintSet.LEFT) ConstraintSet.RIGHT else ConstraintSet.LEFT
        var previousView: View? = null
        for (view in buttons) {
            // A width of 0 (match constraint) together with a 25% percent width makes each button
            // a quarter of the parent's width, so two left and two right buttons together span the
            // whole bar.
            constraintSet.constrainPercentWidth(view.id, 0.25f)
            constraintSet.constrainWidth(view.id, 0)
            // Only the first button of the list is anchored to the parent's edge; every later one
            // hangs off its predecessor.
            if (previousView == null) {
                constraintSet.connect(
                    view.id,
                    side,
                    ConstraintSet.PARENT_ID,
                    side
                )
            } else {
                constraintSet.connect(
                    view.id,
                    side,
                    previousView!!.id,
                    sideB
                )
            }
            previousView = view
        }
    }

    /**
     * Views are added in list order; bind calls this before building the ConstraintSet.
     */
    fun addButtons(actions: List<View>) {
        for (view in actions) {
            binding.rootLayout.addView(view)
        }
    }

    /**
     * A null list yields an empty mutable list, so chainButtons then does nothing for that side.
     */
    fun wrapButtons(models: List<ActionLogicWrapper>?): MutableList<ActionBarButton> {
        val buttons = mutableListOf<ActionBarButton>()
        if (models != null) {
            for (action in models) {
                buttons.add(ActionBarButton(screen, action))
            }
        }

        return buttons
    }

    override fun bind() {
        super.bind()

        val leftAligned = wrapButtons(model.primaryActions)
        // The secondary list is reversed because the right chain puts its first item at the right
        // edge. For secondary [A, B, C], C lands at the edge, B to its left and A next, so the bar
        // reads A, B, C from left to right.
        val rightAligned = wrapButtons(model.secondaryActions?.asReversed())

        addButtons(leftAligned)
        addButtons(rightAligned)

        val constraintSet = ConstraintSet()
        // clone copies the constraints the layout's children already have, so these are kept and
        // only the button connections are added.
        constraintSet.clone(binding.rootLayout)
        chainButtons(constraintSet, leftAligned, ConstraintSet.LEFT)
        chainButtons(constraintSet, rightAligned, ConstraintSet.RIGHT)
        constraintSet.applyTo(binding.rootLayout)
    }
}
