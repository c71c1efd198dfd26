/*
 * Turns the model's constraints into ConstraintSet entries for the decorated view, using a
 * caller-supplied map from element ids to view ids. applyConstraints walks the list in order,
 * treating each entry as a fixed size, a centering on the parent or a side-to-side connection.
 * While doing so it records which view each side was tied to. After the loop, any width or height
 * not set explicitly is derived from those records. Constraint values are dp and are converted to
 * pixels against the view's context. The set only takes effect once the caller applies it to a
 * layout.
 */
package app.screens.group

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.dpToPxInt
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.CenterYConstraintType
import hr.telleza.services.ae.core.android.model.Constraint
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.telleza.services.ae.core.android.model.WidthConstraintType

// Side ids used below: 3 = top, 4 = bottom, 6 = start, 7 = end.
class ConstraintDecorator(
    screen: ScreenView,
    model: AEDecoratorConstraint,
    parent: ViewGroup
) : BaseDecorator(screen, model, parent) {

    /**
     * With a null margin, the overload without a margin is used, so no margin is set on the
     * connection.
     */
    private fun connect(
        constraintSet: ConstraintSet,
        viewId: Int,
        fromSide: Int,
        toId: Int,
        toSide: Int,
        margin: Int?
    ) {
        // A horizontal side may only be connected to a horizontal side, a vertical one to a vertical one.
        if (fromSide != 6 && fromSide != 7) {
            // For example, a top side (3) aimed at a start side (6) is skipped. Any fromSide other
            // than 6 or 7, including -1, is checked as a vertical side.
            if (toSide == 6 || toSide == 7) {
                return
            }
        } else if (toSide == 3 || toSide == 4) {
            return
        }

        if (margin != null) {
            constraintSet.connect(viewId, fromSide, toId, toSide, margin)
        } else {
            constraintSet.connect(viewId, fromSide, toId, toSide)
        }
    }

    /**
     * Centering is always against the parent, id 0. A null or zero margin gives plain centering.
     */
    private fun centerConstraint(
        constraintSet: ConstraintSet,
        viewId: Int,
        margin: Int?,
        isX: Boolean
    ) {
        if (margin == null || margin == 0) {
            if (isX) {
                constraintSet.centerHorizontally(viewId, 0)
            } else {
                constraintSet.centerVertically(viewId, 0)
            }
        } else {
            if (isX) {
                // The margin goes on the left or top side only, with the opposite side at 0 and
                // bias 0.5. For example, a 16 px margin centers the view in the space left of that
                // inset, shifting it by about 8 px.
                constraintSet.centerHorizontally(viewId, 0, 1, margin, 0, 2, 0, 0.5f)
            } else {
                constraintSet.centerVertically(viewId, 0, 3, margin, 0, 4, 0, 0.5f)
            }
        }
    }

    private fun setSize(
        constraintSet: ConstraintSet,
        viewId: Int,
        length: Int?,
        isWidth: Boolean
    ) {
        // A null length sets nothing, but applyConstraints still marks that dimension as set, so
        // no default size is applied to it.
        length ?: return

        if (isWidth) {
            constraintSet.constrainWidth(viewId, length)
        } else {
            constraintSet.constrainHeight(viewId, length)
        }
    }

    fun applyConstraints(
        mapOfIds: Map<String, Int>,
        constraintSet: ConstraintSet
    ) {
        // getValue throws if the model's own id is missing from the map.
        val viewId = mapOfIds.getValue((model as AEDecoratorConstraint).id)
        var leftId = View.NO_ID
        var rightId = View.NO_ID
        var topId = View.NO_ID
        var bottomId = View.NO_ID
        var isWidthSet = false
        var isHeightSet = false

        // Later entries for the same side replace earlier ones, both in the set and in the
        // recorded side ids.
        for (constraint in (model as AEDecoratorConstraint).constraints) {
            val margin = toPixels(constraint.value)
            val constraintType = constraint.constraintType

            when {
                constraintType is WidthConstraintType -> {
                    setSize(constraintSet, viewId, margin, true)
                    isWidthSet = true
                }
                constraintType is HeightConstraintType -> {
                    setSize(constraintSet, viewId, margin, false)
                    isHeightSet = true
                }
                constraintType is CenterXConstraintType -> centerConstraint(constraintSet, viewId, margin, true)
                constraintType is CenterYConstraintType -> centerConstraint(constraintSet, viewId, margin, false)
                else -> {
                    val toId = resolveId(mapOfIds, constraint.name)
                    val fromSide = constraint.constraintType.sideId
                    val toSide = constraint.targetSide
                    connect(constraintSet, viewId, fromSide, toId, toSide, margin)

                    // Side -1 is not recorded, so it does not affect the default size.
                    when (fromSide) {
                        6 -> leftId = toId
                        7 -> rightId = toId
                        3 -> topId = toId
                        4 -> bottomId = toId
                    }
                }
            }

        }

        // 0 = match constraint, -2 = wrap content
        if (!isWidthSet) {
            // Only ids above 0 count, so a side tied to the parent (id 0) does not switch to match
            // constraint. For example, start tied to a sibling with id 5 gives width 0, while
            // start tied only to the parent gives width -2.
            val ownWidth = if (leftId > 0 || rightId > 0) 0 else -2
            constraintSet.constrainWidth(viewId, ownWidth)
        }

        if (!isHeightSet) {
            val ownHeight = if (topId > 0 || bottomId > 0) 0 else -2
            constraintSet.constrainHeight(viewId, ownHeight)
        }
    }

    /**
     * A null type or any unlisted type gives -1.
     */
    private val ConstraintType?.sideId: Int
        get() {
            return when {
                this is LeadingConstraintType -> 6
                this is TrailingConstraintType -> 7
                this is TopConstraintType -> 3
                this is BottomConstraintType -> 4
                else -> -1
            }
        }

    /**
     * The fraction is dropped before conversion; for example, 8.7 dp is converted as 8.
     */
    private fun toPixels(value: Double?): Int? {
        return if (value != null) {
            dpToPxInt(value.toInt(), view.context)
        } else {
            null
        }
    }

    /**
     * A null name resolves to 0, the parent id in ConstraintSet. A name missing from the map makes
     * getValue throw.
     */
    private fun resolveId(mapOfIds: Map<String, Int>, name: String?): Int {
        return name?.let { mapOfIds.getValue(it) } ?: 0
    }

    /**
     * An explicit type wins. Without a target name, the side meets the parent's same side. With a
     * named target and no type, it meets that view's opposite side; for example, leading next to a
     * named view connects to that view's end (7).
     */
    private val Constraint.targetSide: Int
        get() {
            return when {
                type != null -> type.sideId
                name == null -> constraintType.sideId

                constraintType is LeadingConstraintType -> 7
                constraintType is TrailingConstraintType -> 6
                constraintType is TopConstraintType -> 4
                constraintType is BottomConstraintType -> 3
                else -> -1
            }
        }
}
