/*
 * Animates a view's height open or shut by driving layoutParams.height from a ValueAnimator and
 * requesting layout on each frame. Collapse starts from the current measured height, so the view
 * should already be laid out. Expand measures the content first to find its target height.
 */
package app.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

object ViewExpander {
    fun collapse(container: View) {
        val finalHeight = container.measuredHeight
        val valueAnimator = ValueAnimator.ofInt(finalHeight, 0)
        valueAnimator.addUpdateListener { animator ->
            onCollapseAnimationUpdate(container, animator)
        }
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    private fun onCollapseAnimationUpdate(
        container: View,
        animator: ValueAnimator
    ) {
        // On the last frame the view is hidden with GONE instead of being set to height 0.
        if (animator.animatedFraction != 1f) {
            container.layoutParams.height = animator.animatedValue as Int
            container.requestLayout()
        } else
            container.visibility = View.GONE
    }

    fun expand(container: View, durationMs: Long = 200) {
        container.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val finalHeight = container.measuredHeight
        container.layoutParams.height = 0
        container.visibility = View.VISIBLE
        // A zero duration skips the animation and opens the view at once.
        if (durationMs == 0L)
            container.layoutParams.height = WRAP_CONTENT
        else {
            val valueAnimator = ValueAnimator.ofInt(0, finalHeight)
            valueAnimator.addUpdateListener { animator ->
                onExpandAnimationUpdate(container, animator)
            }
            valueAnimator.duration = durationMs
            valueAnimator.start()
        }
    }

    private fun onExpandAnimationUpdate(
        container: View,
        animator: ValueAnimator
    ) {
        container.layoutParams.height =
            if (animator.animatedFraction == 1f)
                WRAP_CONTENT
            else
                animator.animatedValue as Int
        container.requestLayout()
    }
}
