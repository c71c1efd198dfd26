package styledtext

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontStyleSpan(val typeface: Typeface) : MetricAffectingSpan() {

    // Styles the current typeface has but the new one lacks are faked on the paint
    fun applyTypeface(paint: Paint) {
        // Example: paint typeface bold-italic (3), new typeface bold (1), fake is 2, so only
        // italic is skewed.
        val fake = (paint.typeface?.style ?: 0) and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = typeface
    }

    override fun updateDrawState(tp: TextPaint) = applyTypeface(tp)
    override fun updateMeasureState(p: TextPaint) = applyTypeface(p)
}
