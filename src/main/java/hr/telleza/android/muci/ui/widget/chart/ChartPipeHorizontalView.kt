/*
 * Draws a horizontal progress bar: a translucent grey track across the whole width, with a
 * gradient-filled bar on top whose length follows a 0..100 value. setData stores the value and
 * colours, clears the gradient and requests layout. onLayout then computes the filled length and
 * builds a LinearGradient for it, and onDraw draws both bars as round-capped lines. The filled
 * length is recomputed only when the layout changes or the gradient has been cleared.
 */
package hr.telleza.android.muci.ui.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartPipeData

import kotlin.math.min

class ChartPipeHorizontalView : View {
    constructor(context: Context?, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context?, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {

        val metrics = resources.displayMetrics
        barThickness = 16 * metrics.density

        // Canvas.drawLine ignores the paint style, so FILL has no effect here; the stroke width
        // sets the bar thickness, and each round cap adds half of it past the line's end.
        progressPaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            strokeWidth = barThickness
        }

        trackPaint = Paint().apply {
            color = Color.parseColor("#4DE5E5E5")
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            strokeWidth = barThickness
        }
    }

    /**
     * The height is the bar thickness, capped by an AT_MOST spec; an EXACTLY spec is kept
     * unchanged.
     */
    fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            // leave specSize as is
        } else {
            val width = barThickness.toInt()
            specSize = if (specMode == MeasureSpec.AT_MOST) {
                min(width, specSize)
            } else {
                width
            }
        }
        return specSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val inset = trackPaint.strokeWidth / 2
        // The line runs half a thickness down so the stroke fills the height, and it is inset half
        // a thickness at each side so the round caps reach the view's edges.
        canvas.drawLine(inset, inset, measuredWidth - inset, inset, trackPaint)
        if (filledWidth > 0) {
            // The progress cap reaches filledWidth + inset.
            canvas.drawLine(inset, inset, filledWidth, inset, progressPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed || gradient == null) {
            // Half the thickness is subtracted so the round cap ends at the target percentage:
            // width 1000, percent 50 and thickness 32 give 500 - 16 = 484, with the cap reaching
            // 500. Because of the minimum, percent 0 still gives 32, a short stub that onDraw
            // draws.
            filledWidth = (measuredWidth * (percent/100f)) - (barThickness/2)
            if (filledWidth < barThickness) {
                filledWidth = barThickness
            }
            // Created again on a layout after setData clears it. It spans 0..filledWidth and stays
            // at endColor beyond that.
            if (gradient == null) {
                gradient = LinearGradient(0f, 0f, filledWidth, 0f, startColor, endColor, Shader.TileMode.CLAMP).also {
                    progressPaint.shader = it
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    /**
     * Null data is ignored. Without an end colour the bar is drawn in its start colour.
     */
    fun setData(data: ChartPipeData?) {
        data?.let {
            percent = it.value.toInt()
            startColor = Color.parseColor(it.startColor)
            endColor = Color.parseColor(it.endColor ?: it.startColor)
            gradient = null
            requestLayout()
        }
    }

    private lateinit var progressPaint: Paint
    private lateinit var trackPaint: Paint

    /**
     * Value from setData, taken as a percentage of measuredWidth.
     */
    private var percent = 0

    private var barThickness = 0f
    private var filledWidth = 0f

    /**
     * Default colours, used until setData supplies others.
     */
    private var startColor = Color.parseColor("#00AFD0")
    private var endColor = Color.parseColor("#48EA65")

    private var gradient: LinearGradient? = null
}
