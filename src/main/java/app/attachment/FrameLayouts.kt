/*
 * Adds a Frame's four values, converted from dp to pixels, on top of a view's current margins or
 * padding. x, y, width and height are used as the left or start, top, right or end, and bottom
 * amounts. A null frame leaves the view untouched.
 */
package app.attachment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.dpToPxInt
import hr.telleza.services.ae.core.android.model.Frame

object FrameLayouts {
    fun applyFrameMargins(frame: Frame?, view: View) {
        frame?.let {
            val layoutParams = view.layoutParams
            // Only these four layout param types are handled, and any other type or null params
            // skips the margin change.
            val p = when {
                layoutParams is FrameLayout.LayoutParams ->
                    view.layoutParams as FrameLayout.LayoutParams
                layoutParams is LinearLayout.LayoutParams ->
                    view.layoutParams as LinearLayout.LayoutParams
                layoutParams is RelativeLayout.LayoutParams ->
                    view.layoutParams as RelativeLayout.LayoutParams
                layoutParams is CoordinatorLayout.LayoutParams ->
                    view.layoutParams as CoordinatorLayout.LayoutParams
                else -> null
            }
            if (p != null) {
                // The amounts are added to the existing margins, so each call stacks on the result
                // of the previous one.
                val left = dpToPxInt(it.x, view.context) + p.leftMargin
                val top = dpToPxInt(it.y, view.context) + p.topMargin
                val right = dpToPxInt(it.width, view.context) + p.rightMargin
                val bottom = dpToPxInt(it.height, view.context) + p.bottomMargin
                p.setMargins(left, top, right, bottom)
                // Start and end get the same values as left and right, so the relative margins
                // agree with the absolute ones.
                p.setMarginStart(left)
                p.setMarginEnd(right)
                view.layoutParams = p
            }
        }
    }
    fun applyFramePadding(frame: Frame?, view: View) {
        val visFrame = frame
        if (visFrame != null) {
            val left = dpToPxInt(visFrame.x, view.context)
            val top = dpToPxInt(visFrame.y, view.context)
            val right = dpToPxInt(visFrame.width, view.context)
            val bottom = dpToPxInt(visFrame.height, view.context)
            // Because padding is set relatively, in right-to-left layouts the x amount goes on the
            // right edge.
            view.setPaddingRelative(
                left + view.paddingStart,
                top + view.paddingTop,
                right + view.paddingEnd,
                bottom + view.paddingBottom
            )
        }
    }
}
