/*
 * Applies letter spacing to the paint both when measuring and when drawing, dividing it by the
 * font size when a size is known.
 */
package styledtext

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.properties.Delegates

class LetterSpacingSpan(spacing: Float, fontSizeSp: Int) : MetricAffectingSpan() {

    /**
     * Delegates.notNull throws if read before it is set; init assigns both fields.
     */
    var spacing: Float by Delegates.notNull()
    var textSizeSp: Int by Delegates.notNull()

    init {
        this.spacing = spacing
        this.textSizeSp = fontSizeSp
    }

    fun applyLetterSpacing(paint: TextPaint) {
        // Only paint without spacing yet is changed, so whichever span sets spacing first keeps
        // it, and zero or negative spacing is ignored.
        if (paint.letterSpacing == 0F && spacing > 0) {
            paint.letterSpacing = if (textSizeSp == -1.toInt()) {
                spacing
            } else {
                // For example, spacing 2 with size 16 gives 0.125.
                spacing / textSizeSp
            }
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        applyLetterSpacing(tp)
    }

    override fun updateMeasureState(p: TextPaint) {
        applyLetterSpacing(p)
    }
}
