package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.paging.PagerBridge

/** A row of dots, one per page of the pager it follows; the current page's dot is filled. */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), PagerBridge.PageChangeListener, PagerBridge.DataObserver {

    private val density = resources.displayMetrics.density
    private val radius = 3f * density
    private val gap = 8f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pager: PagerBridge? = null

    fun setViewPagerWrapper(wrapper: PagerBridge?) {
        pager?.let {
            it.unregisterPageListener(this as PagerBridge.PageChangeListener)
            it.unregisterObserver(this as PagerBridge.DataObserver)
        }
        pager = wrapper
        wrapper?.registerPageListener(this)
        wrapper?.registerObserver(this)
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pager?.getItemCount() ?: 0
        val width = (count * 2 * radius + (count - 1).coerceAtLeast(0) * gap).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val bridge = pager ?: return
        val count = bridge.getItemCount()
        if (count <= 1) return
        val total = count * 2 * radius + (count - 1) * gap
        var cx = (width - total) / 2f + radius
        val cy = height / 2f
        for (i in 0 until count) {
            paint.style = if (i == bridge.getCurrentItem()) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(cx, cy, radius, paint)
            cx += 2 * radius + gap
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) = invalidate()

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onChanged() {
        requestLayout()
        invalidate()
    }
}
