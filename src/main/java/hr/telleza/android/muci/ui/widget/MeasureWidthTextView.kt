package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A [TextView] whose measured width is the width of its widest line
 */
class MeasureWidthTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Returns the width of the widest line of the layout
     */
    private fun measureMaxLineWidth(layout: Layout): Float {
        val lineCount = layout.lineCount
        var maxWidth = 0f
        for (i in 0 until lineCount) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i)
            }
        }
        return maxWidth
    }

    /////////////////////////////////////////////////////////////////////////
    // Override Methods
    /////////////////////////////////////////////////////////////////////////

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Before the first layout there is no Layout, so super's measurement is kept.
        val textLayout = layout ?: return

        // get the View width
        val width = Math.ceil(measureMaxLineWidth(textLayout).toDouble()).toInt() + compoundPaddingLeft + compoundPaddingRight
        // Width is the widest line rounded up plus the compound padding. For example, 120.3 + 8 +
        // 8 gives 137.
        setMeasuredDimension(width, measuredHeight)
    }

    /**
     * Whenever text is set, request a new layout so the width is measured again
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        requestLayout()
    }
}
