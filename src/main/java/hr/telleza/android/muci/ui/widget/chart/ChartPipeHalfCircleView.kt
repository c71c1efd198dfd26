/*
 * Draws a half-circle gauge: a translucent grey track over the top half of a circle, a gradient
 * progress arc on it whose length follows the data value, and up to three text labels painted
 * straight onto the canvas. setData turns the value into a sweep angle, rebuilds the labels,
 * clears the shader and requests layout. onLayout then centres the arc bounds in the view and
 * builds the SweepGradient again, and onDraw reads the bounds, sweep and labels. The labels are
 * measured and laid out on their own and are drawn without being children of any view group.
 */
package hr.telleza.android.muci.ui.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartPipeData

import res.R

import app.ui.setStyledText

import kotlin.math.min

class ChartPipeHalfCircleView : View {
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)

        val density = context.resources.displayMetrics.density
        labelSpacing = resources.getDimension(R.dimen.dimen_label_spacing)
        edgeMargin = resources.getDimension(R.dimen.dimen_edge_margin)
        // Radius of 110dp: at density 2 it is 220px, and the arc's centre sits that far below the
        // view's top (see onLayout).
        radius = 110 * density
        centerOffset = 20 * density
        colors = intArrayOf(Color.parseColor("#00AFD0"), Color.parseColor("#48EA65"));

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.strokeWidth = 16 * density
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.style = Paint.Style.STROKE

        // The copy is made before any shader is attached, so the track keeps the same 16dp round
        // stroke with a plain colour, and only progressPaint later gets the SweepGradient.
        trackPaint = Paint(progressPaint)
        trackPaint.color = Color.parseColor("#4DE5E5E5")
    }

    /**
     * Measures with unspecified specs and lays the label out at its own size at (0, 0), which
     * gives it the width and height that onDraw and measureHeight read even though it never has a
     * parent.
     */
    fun createLabel(text: StyledString): AppCompatTextView {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        val label = AppCompatTextView(context)
        label.gravity = Gravity.CENTER_HORIZONTAL
        label.includeFontPadding = false
        label.setLineSpacing(0f, 0.8f)
        label.setStyledText(text)
        label.measure(heightSpec, widthSpec)
        label.layout(0, 0, label.measuredWidth, label.measuredHeight)
        return label
    }

    /**
     * The height is the radius (the arc centre's y), a fifth of the stroke, the start label and
     * the spacing; the end label's height is not counted. At density 2 with stroke 32, no start
     * label and a 10px spacing: 220 + 6.4 + 0 + 10 = 236.4, truncated to 236. AT_MOST caps this at
     * the spec size and UNSPECIFIED uses it as is.
     */
    fun measureHeight(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        var specSize = View.MeasureSpec.getSize(measureSpec)

        if (specMode == View.MeasureSpec.EXACTLY) {
            // leave specSize as is
        } else {
            // the radius, a part of the stroke width, the side label and the spacing above it
            val height = radius + progressPaint.strokeWidth / 5 + (startLabel?.height ?: 0) +labelSpacing
            specSize = if (specMode == View.MeasureSpec.AT_MOST) {
                min(height.toInt(), specSize)
            } else {
                height.toInt()
            }
        }
        return specSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = arcBounds.centerX()
        val centerY = arcBounds.centerY()

        // Android angles run clockwise from three o'clock, so the track goes from 184° to 356°:
        // the top half with 4° left off each end.
        canvas.drawArc(arcBounds, 184f, 172f, false, trackPaint)
        if (progressValue > 0) {
            // Progress starts at the same angle and is 8° shorter than sweepAngle, so a full 180°
            // sweep ends where the track does, and the 10° minimum from setData gives a 2° arc.
            canvas.drawArc(arcBounds, 184f, sweepAngle - 8, false, progressPaint)
        }

        centerLabel?.let {
            canvas.save()
            // Goes to the arc centre, moved up by half of centerOffset plus half the spacing; the
            // next translate centres the label on that point.
            canvas.translate(centerX, centerY - centerOffset / 2 - labelSpacing / 2)
            canvas.translate(-it.width / 2f, -it.height / 2f)
            it.draw(canvas)
            canvas.restore()
        }

        startLabel?.let {
            canvas.save()
            val width = it.width / 2
            // The start label is centred on the arc's left end (integer half-width), but it never
            // starts closer than edgeMargin to the view's left edge.
            val left = arcBounds.left - width
            canvas.translate(if (left < edgeMargin) edgeMargin else left, centerY + labelSpacing)
            it.draw(canvas)
            canvas.restore()
        }

        endLabel?.let {
            canvas.save()
            val width = it.width / 2
            val right = arcBounds.right + width
            // The end label is centred on the arc's right end unless it would pass measuredWidth -
            // edgeMargin; in that case its right edge is placed at that limit.
            canvas.translate(if (right > measuredWidth - edgeMargin) measuredWidth - edgeMargin - it.width else arcBounds.right - width, centerY + labelSpacing)
            it.draw(canvas)
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed || sweepGradient == null) {
            val inset = progressPaint.strokeWidth / 2
            val horMiddle = (right - left) / 2
            // Square bounds, centred horizontally and inset by half the stroke so the stroke stays
            // within 2 * radius. With radius 220, stroke 32 and a 600px wide view they are (96,
            // 16, 504, 424), with centre (300, 220).
            arcBounds.set(
                horMiddle.toFloat() - radius + inset,
                progressPaint.strokeWidth / 2,
                horMiddle.toFloat() + radius - inset,
                radius * 2 - inset
            )

            // The colour runs from the start colour at 0 to the end colour at sweepAngle/360 of a
            // turn and stays at the end colour after that; both arrays have two entries, as
            // SweepGradient needs matching lengths.
            val positions = floatArrayOf(0f, sweepAngle/360)
            // Built again on a layout after setData clears it, so new colours and sweep reach it.
            if (sweepGradient == null) {
                sweepGradient = SweepGradient(arcBounds.centerX(), arcBounds.centerY(), colors, positions).also {
                    // A SweepGradient starts at 0°, so rotating it 176° makes the end colour land
                    // at 176 + sweepAngle. That is the angle where the progress arc ends (184 +
                    // sweepAngle - 8): for sweepAngle 90, both are 266°.
                    gradientMatrix.setRotate(176f, arcBounds.centerX(), arcBounds.centerY())
                    it.setLocalMatrix(gradientMatrix)
                    progressPaint.shader = it
                }
            }
        }
    }

    /**
     * The width is the spec size in every mode; only the height is computed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    /**
     * Null data changes nothing, centerText included. A null start, end or centre text keeps the
     * label already set.
     */
    fun setData(data: ChartPipeData?, centerText: StyledString?) {
        data?.let {
            progressValue = it.value.toInt()
            // A value of 0..100 maps to 0..180° after truncation to Int: 50 gives 90°, and 3 gives
            // 5.4°, which the next check raises to 10°.
            sweepAngle = (progressValue.toFloat()/maxValue)*180
            if (progressValue > 0 && sweepAngle < 10) {
                sweepAngle = 10f
            }
            // Color.parseColor throws IllegalArgumentException for an unrecognised string; with no
            // end colour, both gradient stops use the start colour.
            colors = intArrayOf(Color.parseColor(it.startColor), Color.parseColor(it.endColor ?: it.startColor))

            it.startText?.let {start ->
                startLabel = createLabel(start)
            }
            it.endText?.let {end ->
                endLabel = createLabel(end)
            }
            centerText?.let {center ->
                centerLabel = createLabel(center)
            }

            // Clearing the shader makes the next onLayout build it again from the new colours and
            // sweep, even when the bounds have not changed.
            sweepGradient = null
            requestLayout()
        }
    }

    private var labelSpacing = 0f
    private var edgeMargin = 0f

    private var progressValue = 0
    private val maxValue = 100
    private var sweepAngle = 0f

    private var centerLabel: AppCompatTextView? = null
    private var startLabel: AppCompatTextView? = null
    private var endLabel: AppCompatTextView? = null

    private var radius = 0f
    private var centerOffset = 0f

    private var colors: IntArray = intArrayOf()
    private var sweepGradient: SweepGradient? = null
    private val gradientMatrix = Matrix()
    private val arcBounds = RectF()

    private lateinit var trackPaint: Paint
    private lateinit var progressPaint: Paint
}
