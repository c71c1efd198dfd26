/*
 * Swipe-to-refresh container that records where each gesture goes down and stops intercepting a
 * move once it has drifted farther sideways than vertically and beyond the touch slop. Example:
 * down at (100, 200), move to (130, 210), slop 24: xDiff 30 beats both 24 and 10, so false is
 * returned and the child keeps the drag.
 */
package hr.telleza.android.muci.ui.commons

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CSwipeRefreshLayout(context: Context, attrs: AttributeSet?)
    : SwipeRefreshLayout(context, attrs) {
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    var lastDownX: Float = 0f
    var lastDownY: Float = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val down = MotionEvent.obtain(ev)
                lastDownX = down.x
                lastDownY = down.y
                down.recycle()
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val xDiff = abs(x - lastDownX)
                val yDiff = abs(y - lastDownY)
                // leave mostly horizontal drags to the child views
                if (xDiff > touchSlop && xDiff > yDiff) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
