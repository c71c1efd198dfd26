/*
 * A ViewPager that never handles touch itself, so swipes cannot change pages and only code can,
 * and whose height follows one child. onMeasure runs the normal pass, re-measures the child at
 * index currentPosition and, when that height is positive, measures again with it as an EXACTLY
 * height. The lockHelper listener is registered only while the view is attached to a window.
 */
package hr.telleza.android.muci.ui.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.paging.PagerSelectionListener
import kotlin.math.max

class LockedViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet) {
    private val lockHelper = PagerSelectionListener(this)
    var currentPosition = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnPageChangeListener(lockHelper)
    }

    override fun onDetachedFromWindow() {
        removeOnPageChangeListener(lockHelper)
        // Detaching also sends the sizing child back to index 0.
        currentPosition = 0
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        getChildAt(currentPosition)?.let {
            // Child width is the spec size minus horizontal padding, floored at 0: a width of 1080
            // with 16 on each side gives 1048, in the parent's width mode.
            it.measure(View.MeasureSpec.makeMeasureSpec(max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight),
                    MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec)
            ((it.measuredHeight.takeIf { it > 0 })?.let { height ->
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec))
        } ?: return
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = false

    override fun canScrollHorizontally(direction: Int) = false

    override fun onTouchEvent(ev: MotionEvent) = false

}
