/*
 * Draws a suffix string right after the typed text of a Material text field, using its own paint
 * that follows the field's text size and typeface. The suffix comes from a styled attribute at
 * construction or from the suffix property, and every change redraws the view; onDraw paints the
 * normal content first and then the suffix on top.
 */
package hr.telleza.android.muci.ui.adaptive.elements.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import app.flags.AttrIds2
import app.flags.ColorIds
import com.google.android.material.textfield.TextInputEditText

/**
 * [TextInputEditText] which extends its basic functionality with suffix supportability.
 */
class TextInputEditTextSuffix(context: Context, attrs: AttributeSet) : TextInputEditText(context, attrs) {

    /**
     * The paint is created lazily because setTypeface can run from the super constructor before
     * this property exists. Its first access in init builds it with the field's typeface at that
     * moment.
     */
    private val textPaint = lazy {
        TextPaint().also {
            it.color = this.resources.getColor(ColorIds.suffixColor)
            it.textAlign = Paint.Align.LEFT
            it.isAntiAlias = true
            it.typeface = this.typeface
        }
    }

    private val textBounds = Rect()
    private var isTextPaintInitialized = false

    /**
     * Text suffix.
     */
    var suffix: String? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        // The text size is in pixels, so the suffix is drawn at the same height as the typed text.
        textPaint.value.textSize = this@TextInputEditTextSuffix.textSize
        // From this point on, setTypeface also updates the suffix paint.
        isTextPaintInitialized = true

        val typedArray = context.obtainStyledAttributes(attrs, AttrIds2.SuffixStyleable)
        suffix = typedArray.getString(AttrIds2.suffixAttr)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Calculate text bounds
        getLineBounds(0, textBounds)

        super.onDraw(canvas)

        // The suffix starts where the typed text ends. For text that measures 30 px with 16 px of
        // left padding, it is drawn at x 46, with its baseline at the first line's bottom minus
        // the paint descent.
        if (suffix != null) {
            val textLength = text.toString()
            canvas.drawText(
                suffix!!,
                if (textLength.isNotEmpty())
                    textPaint.value.measureText(textLength) + paddingLeft
                else
                    paddingLeft.toFloat(),
                textBounds.bottom - textPaint.value.descent(),
                textPaint.value
            )
        }
    }

    override fun setTypeface(typeface: Typeface?) {
        super.setTypeface(typeface)
        // The paint is not available yet while the super constructor runs
        if (isTextPaintInitialized) {
            textPaint.value.typeface = typeface
        }
        postInvalidate()
    }

}
