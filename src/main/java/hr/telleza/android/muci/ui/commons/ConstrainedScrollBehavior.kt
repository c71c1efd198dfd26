/*
 * Lays out a match_parent scrolling sibling of an AppBarLayout that is not a RecyclerView. The
 * child is sized at least to the space left below the bar and at most to the full parent height,
 * growing to its content in between. When that is shorter than the parent, it raises the minimum
 * height of the bar's first scrolling exit-until-collapsed child, so collapsing the bar cannot
 * uncover empty space below the content. RecyclerViews, children with other heights, and children
 * with no AppBarLayout dependency are measured by the base behaviour.
 */
package hr.telleza.android.muci.ui.commons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max
import kotlin.math.min

class ConstrainedScrollBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {
    /**
     * Height of the bar when fully collapsed. It is computed once, at the first measure with an
     * app bar, and then kept for the lifetime of this behaviour.
     */
    private var collapsedHeight = -1

    private fun findAppBarLayout(list: List<View>): AppBarLayout? {
        list.forEach {
            if (it is AppBarLayout) {
                return it
            }
        }
        return null
    }

    /**
     * Walks children in order and stops at the first one without SCROLL, since no later child can
     * scroll. It returns the first child that also has EXIT_UNTIL_COLLAPSED.
     */
    private fun findScrollingChild(appBarLayout: AppBarLayout): View? {
        for (i in 0 until appBarLayout.childCount) {
            val child = appBarLayout.getChildAt(i)
            val lp = child.layoutParams as AppBarLayout.LayoutParams
            val flags = lp.scrollFlags
            if ((flags and AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                break
            }
            if ((flags and AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                return child
            }
        }
        return null
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        if (child is RecyclerView) {
            return super.onMeasureChild(
                parent,
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }
        val childLpHeight = child.layoutParams.height
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            return super.onMeasureChild(
                parent,
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }

        val dependencies = parent.getDependencies(child)
        val appBarLayout = findAppBarLayout(dependencies)
        if (appBarLayout != null) {
            val layoutParams = appBarLayout.layoutParams
            // The app bar must use AppBarLayout.Behavior, or this cast throws.
            val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
            val abb = behavior as AppBarLayout.Behavior
            if (abb.topAndBottomOffset == 0) {
                abb.setTopAndBottomOffset(-1)
            }
            if (collapsedHeight == -1) {
                collapsedHeight = appBarLayout.measuredHeight - appBarLayout.totalScrollRange
            }
            // Returning true after requestLayout ends this pass, so the child is measured again in
            // a new pass with the system-window flag it now has.
            if (ViewCompat.getFitsSystemWindows(appBarLayout) && !ViewCompat.getFitsSystemWindows(child)) {
                ViewCompat.setFitsSystemWindows(child, true)
                if (ViewCompat.getFitsSystemWindows(child)) {
                    child.requestLayout()
                    return true
                }
            }
            // Falls back to the parent's current height when the spec carries no size.
            var availableHeight = MeasureSpec.getSize(parentHeightMeasureSpec)
            if (availableHeight == 0) {
                availableHeight = parent.height
            }
            val availableChildHeight = availableHeight - appBarLayout.measuredHeight

            // Mode 0 is MeasureSpec.UNSPECIFIED, so the first measure reports the child's natural
            // height.
            val acceptedHeightSpec = MeasureSpec.makeMeasureSpec(0, 0)
            // ask for wrap_content height to obtain its height
            parent.onMeasureChild(
                child, parentWidthMeasureSpec,
                widthUsed, acceptedHeightSpec, heightUsed
            )
            val childMeasuredHeight = child.measuredHeight
            // take the larger of wrap_content height and availableChildHeight, capped at availableHeight
            val finalHeight = min(
                max(availableChildHeight, childMeasuredHeight),
                availableHeight
            )
            val heightSpec = MeasureSpec.makeMeasureSpec(
                finalHeight,
                MeasureSpec.EXACTLY
            )
            if (finalHeight != childMeasuredHeight) {
                parent.onMeasureChild(
                    child, parentWidthMeasureSpec,
                    widthUsed, heightSpec, heightUsed
                )
            }
            // Example: finalHeight 700 in 1000 needs 300 of bar left when collapsed. With
            // collapsedHeight 120, the minimum height becomes max(120, 300) = 300.
            if (finalHeight != availableHeight) {
                val collapsedNeededHeight = availableHeight - finalHeight
                val finalMinHeight = max(collapsedHeight, collapsedNeededHeight)
                val scrollingChild = findScrollingChild(appBarLayout)
                if (scrollingChild != null) {
                    scrollingChild.minimumHeight = finalMinHeight
                }
            }
            // True tells CoordinatorLayout the child has already been measured.
            return true
        }
        return super.onMeasureChild(
            parent, child, parentWidthMeasureSpec,
            widthUsed, parentHeightMeasureSpec, heightUsed
        )
    }
}
