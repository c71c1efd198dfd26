/*
 * A ViewPager whose height tracks its pages. When the height spec is AT_MOST or UNSPECIFIED,
 * onMeasure forces an exact height built from three parts: the current page's natural height, the
 * decor views and the vertical padding. The page part is cached in contentHeight until forceLayout
 * clears it. During a scroll, onPageScrolled blends the heights of the two visible pages and
 * writes the result into the layout params, so the pager grows or shrinks with the swipe.
 */
package hr.telleza.android.muci.ui.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.paging.ItemProvider

class WrapViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var interpolating = false
    private var currentHeight = 0
    private var nextHeight = 0
    private var contentHeight = 0
    private var decorHeight = 0
    private var lastPosition = 0
    private var lastWidth = 0

    /**
     * Finds the attached child showing the adapter item at position by asking isViewFromObject of
     * each child. The adapter must implement ItemProvider or the cast throws. An unknown item or
     * an unattached page gives null.
     */
    private fun getPageView(position: Int): View? {
        val adapter = adapter ?: return null
        val item = (adapter as ItemProvider).getItem(position) ?: return null
        var view: View
        for (childIndex: Int in 0 until childCount) {
            getChildAt(childIndex)?.takeIf { adapter.isViewFromObject(it, item) }?.let { view = it
                return view
            }
        }
        return null
    }

    /**
     * Returns the view's natural height at the pager's last width spec less horizontal padding,
     * with height left UNSPECIFIED; a null view counts as 0.
     */
    private fun measureViewHeight(view: View?): Int {
        return view?.let {
            it.measure(
                    ViewGroup.getChildMeasureSpec(lastWidth, paddingLeft + paddingRight, it.layoutParams.width),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            it.measuredHeight
        }
                ?: 0
    }

    override fun forceLayout() {
        contentHeight = 0
        super.forceLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass measures the decor children, so their heights can be summed below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Stores the whole width spec, not a pixel width, for measureViewHeight to use as the
        // parent spec.
        lastWidth = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        val param = MeasureSpec.getMode(heightMeasureSpec)
        if (param == MeasureSpec.AT_MOST || param == MeasureSpec.UNSPECIFIED) {
            if (contentHeight == 0) {

                decorHeight = 0

                //this is not a part of the content
                repeat(childCount) { index ->
                    getChildAt(index).takeIf {
                        (it.layoutParams as ViewPager.LayoutParams).isDecor
                    }?.let { decorHeight += it.measuredHeight }
                }

                currentItem.let { getPageView(it) }?.let { contentHeight = measureViewHeight(it) }

            }

            // For example, content 300, decor 48 and padding of 8 at top and bottom give an exact
            // height of 364. An EXACTLY spec from the parent skips this and is kept as is.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight + decorHeight + paddingBottom + paddingTop, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Pager scroller
        var newHeight: Int
        // The page at position and the one after it are re-measured only when position changes. If
        // one of them is missing, it counts as 0.
        if (lastPosition != position) {
            lastPosition = position
            val current = getPageView(position)
            val next = getPageView(position + 1)

            if (current == null && next == null) {
                interpolating = false
                return
            } else {
                currentHeight = measureViewHeight(current)
                nextHeight = measureViewHeight(next)
                interpolating = true
            }
        }

        if (interpolating) {
            // The blend is linear in the scroll offset: heights 200 and 400 at offset 0.25 give
            // 250.
            newHeight = (currentHeight * (1 - positionOffset) + nextHeight * positionOffset).toInt()

            if (contentHeight != newHeight) {
                contentHeight = newHeight
                val layoutParams = layoutParams
                layoutParams.height = contentHeight + decorHeight + paddingBottom + paddingTop
                setLayoutParams(layoutParams)
                invalidate()
            }
        }
    }
}
