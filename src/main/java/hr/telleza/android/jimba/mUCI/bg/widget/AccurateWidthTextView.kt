package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.layout.TextAlignment
import app.layout.alignmentOf
import kotlin.math.ceil

/**
 * A TextView whose measured width for multi-line text is reduced to the width
 * of its widest line, drawing [TextAlignment.RIGHT] and [TextAlignment.CENTER]
 * aligned text shifted by the difference.
 */
class AccurateWidthTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Non-null only while drawShifted runs its block; @JvmField exposes it as a plain field to
    // Java callers.
    @JvmField
    var drawOffset: Int? = null

    /**
     * Translates the [Canvas] horizontally by the given integer [offset]
     * while [block] draws, keeping [offset] in [drawOffset] meanwhile.
     *
     * @see onDraw
     */
    fun drawShifted(canvas: Canvas, offset: Int, block: Canvas.() -> Unit) {
        drawOffset = offset
        // save and restore confine the translation to the block, so later drawing on this canvas
        // is not shifted.
        canvas.save()
        canvas.translate(offset.toFloat(), 0f)
        canvas.block()
        drawOffset = null
        canvas.restore()
    }

    /**
     * Returns the width of the widest line,
     * or zero if the layout has no lines.
     */
    fun Layout.maximumLineWidth(): Float =
        (0 until lineCount).maxOfOrNull { getLineWidth(it) } ?: 0f

    /**
     * Draws multi-line [TextAlignment.RIGHT] and [TextAlignment.CENTER]
     * aligned text on [canvas] shifted by the space between the layout width
     * and the widest line; any other text is drawn as usual.
     */
    override fun onDraw(canvas: Canvas) {
        layout?.let { layout ->
            if (layout.lineCount < 2)
                // Single-line text gets no shift.
                return super.onDraw(canvas)
            val alignment = layout.alignmentOf()
            when (alignment) {
                // Return execution directly to TextView's super::class
                app.layout.TextAlignment.MIXED -> {
                    return super.onDraw(canvas)
                }
                else -> {
                    val width = layout.width
                    // Rounding up keeps the widest line fully inside; 120.3 becomes 121.
                    ceil(layout.maximumLineWidth()).toInt().let { max ->
                        if (width == max) {
                            return super.onDraw(canvas)
                        }
                        when (alignment) {
                            app.layout.TextAlignment.RIGHT -> {
                                drawShifted(canvas, (width - max) * -1) {
                                    super.onDraw(this)
                                }
                            }
                            app.layout.TextAlignment.CENTER -> {
                                // Half the gap, truncated toward zero: a gap of 60 gives -30, and
                                // a gap of 61 also gives -30.
                                drawShifted(canvas, (width - max) * -1 / 2) {
                                    super.onDraw(this)
                                }
                            }
                            else -> {
                                // Any other alignment is drawn without a shift.
                                super.onDraw(canvas)
                            }
                        }
                    }
                }
            }
        } ?: super.onDraw(canvas)
    }

    /**
     * Measures again with the width reduced by the space between the layout
     * width and the widest line when multi-line text is wider than the view.
     *
     * @param widthMeasureSpec horizontal space requirements as imposed by the parent
     * @param heightMeasureSpec vertical space requirements as imposed by the parent
     *
     * @see onDraw
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass builds the layout that is read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        layout?.let { layout ->
            if (layout.lineCount < 2)
                return@let
            // Re-measures only when the measured width exceeds the current width.
            if (width >= measuredWidth)
                return@let
            val max = ceil(layout.maximumLineWidth()).toInt()
            val endsShift = layout.width - max
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    measuredWidth - endsShift,
                    MeasureSpec.getMode(widthMeasureSpec)
                ), heightMeasureSpec
            )
        }
    }

}
