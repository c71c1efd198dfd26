/*
 * Draws two vertical stacked bars side by side, the first left of the center line and the second
 * right of it. Each bar has section labels beside it, and a dashed base line runs underneath with
 * the bar titles below it. setChartData takes the first two bars, sets the common scale to the
 * larger absolute section sum of the two, and builds the title views. onSizeChanged fixes the
 * chart bounds and the base line, and onDraw then stacks each bar's sections upward from the base
 * line. Labels are unattached text views that are measured, laid out and drawn straight onto the
 * canvas.
 */
package hr.telleza.android.muci.ui.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import androidx.core.content.ContextCompat
import app.ui.dpToPx
import app.ui.setStyledText
import app.flags.ColorIds
import app.flags.DimenIds

import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarSectionData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.min

class ChartBarOverviewView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Vertical offset of each section label from its bar center; it is also the distance between
     * the base line and the titles.
     */
    private val labelOffset: Int = resources.getDimensionPixelSize(DimenIds.chartBarSize)
    private val horizontalPadding: Int = resources.getDimensionPixelSize(DimenIds.chartSpacing)
    private val verticalPadding: Int = resources.getDimensionPixelSize(DimenIds.chartSpacingSmall)
    /**
     * Width of each bar, and also of the empty space between the two bars at the center.
     */
    private val gap = resources.getDimension(DimenIds.chartBarSize)

    /**
     * Full bar height in pixels, 128 dp. A bar whose sections sum to maxTotal reaches this height.
     */
    private var chartHeight = 128 * context.resources.displayMetrics.density

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint()

    private var firstData: ChartBarData? = null
    private var secondData: ChartBarData? = null

    private var firstLabel: AppCompatTextView? = null
    private var secondLabel: AppCompatTextView? = null

    /**
     * Larger absolute section sum of the two bars; every section height is its share of this
     * value.
     */
    private var maxTotal: BigDecimal = BigDecimal.ZERO
    private val bounds = RectF()
    private val basePath = Path()

    private val barRect = RectF()
    private val barPath = Path()
    /**
     * Vertical room left for labels of the bar being drawn. drawBars resets it for each bar, and
     * every drawn label reduces it.
     */
    private var availableHeight = 0f

    companion object {
        fun createDashPathEffect(context: Context): DashPathEffect {
            // Alternating on and off lengths: a 1.5 dp dash, a 0.6 dp gap, a 1.5 dp dash and a 2
            // dp gap, repeated.
            val intervals = floatArrayOf(
                dpToPx(1.5f, context),
                dpToPx(0.6f, context),
                dpToPx(1.5f, context),
                dpToPx(2.0f, context)
            )
            return DashPathEffect(intervals, 0.0f)
        }
    }

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        val density = context.resources.displayMetrics.density

        linePaint.color = ContextCompat.getColor(context, ColorIds.chartLine)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 0.5f * density
        linePaint.pathEffect = createDashPathEffect(context)
    }

    private fun createBarPath(rect: RectF, isEnd: Boolean): Path {
        // Only the top section of a stack is rounded, and a radius of half the width turns its top
        // into a semicircle.
        val radii = if (isEnd) (rect.right - rect.left) / 2 else 0f
        // Path radii go in the order top-left, top-right, bottom-right, bottom-left, so only the
        // top corners are rounded.
        val array = floatArrayOf(radii, radii, radii, radii, 0f, 0f, 0f, 0f)
        barPath.reset()
        barPath.addRoundRect(rect, array, Path.Direction.CW)
        return barPath
    }

    private fun drawBars(canvas: Canvas, sections: List<ChartBarSectionData>?, gravity: Int = Gravity.START) {
        val bounds = this.bounds
        var bottom = bounds.bottom
        availableHeight = bounds.height()

        sections?.forEachIndexed { i, section ->
            val color = section.endColor
            // Each section's share of maxTotal is taken to eight decimals. abs makes a negative
            // share grow upward as well.
            val weight = if (section.value
                    .compareTo(BigDecimal.ZERO) == 0) {
                0f
            } else {
                section.value.divide(maxTotal, 8, RoundingMode.HALF_UP).abs().toFloat()
            }

            // START places the bar from gap/2 to 1.5 gaps right of center, and END uses the mirror
            // interval on the left. Both bars are therefore one gap wide with one gap between
            // them.
            val startPos = if (gravity == Gravity.START) gap / 2 else -gap * 1.5f
            val endPos = if (gravity == Gravity.START) gap * 1.5f else -gap / 2

            // With chartHeight 256 px, a section of 25 out of a maxTotal of 100 gets weight 0.25
            // and is 64 px tall.
            val height = chartHeight * weight
            var top = bottom - height

            // A nonzero section thinner than half a gap gets half a gap of extra height so it
            // stays visible. Zero-weight sections keep zero height.
            if (bottom - top < gap / 2 && weight > 0) {
                top -= gap / 2
            }

            barRect.set(
                bounds.centerX() + startPos,
                top,
                bounds.centerX() + endPos,
                bottom
            )

            // Without an end color the bar is solid. Otherwise endColor sits at the top and
            // startColor at the bottom.
            if (color.isNullOrEmpty()) {
                barPaint.color = Color.parseColor(section.startColor)
                barPaint.shader = null
            } else {
                barPaint.shader = LinearGradient(
                    0f,
                    barRect.top,
                    0f,
                    barRect.bottom,
                    Color.parseColor(color),
                    Color.parseColor(section.startColor),
                    Shader.TileMode.CLAMP
                )
            }

            // The last section is the top of the stack, so only it gets the rounded cap.
            canvas.drawPath(createBarPath(barRect, i == sections.lastIndex), barPaint)
            drawLabel(canvas, section.label, gravity)
            // The next section starts where this one ends.
            bottom = top
        }
    }

    private fun drawLabel(canvas: Canvas, label: StyledString?, gravity: Int) {
        if (label == null) {
            return
        }

        canvas.save()

        val offsetX: Float
        val translateX: Float

        if (gravity == Gravity.START) {
            // For the right bar, the label fills the space from the bar's right edge to the view's
            // right edge.
            offsetX = width - barRect.right
            translateX = width - offsetX
        } else {
            // For the left bar, the label spans from x 0 to the bar's left edge, and END gravity
            // pushes its text toward the bar.
            offsetX = barRect.left
            translateX = 0f
        }

        val textView = createLabel(label, offsetX.toInt())
        textView.gravity = gravity

        val halfHeight = textView.measuredHeight / 2f
        val barCenter = barRect.centerY()
        // The label starts centered on the section's middle, then is moved down by labelOffset.
        var offsetY = barCenter - halfHeight + labelOffset

        // Label is bigger than drawing area
        if (offsetY + halfHeight > availableHeight) {
            // The limit is bounds.top plus the remaining height. Because that height shrinks with
            // each drawn label and sections go bottom up, a higher label that would reach past it
            // is pushed up.
            offsetY = availableHeight + bounds.top - textView.measuredHeight
        }
        // Label is at negative coordinates
        else if (offsetY - halfHeight < bounds.top) {
            offsetY = bounds.top
        }
        // Subtract height from drawing area
        availableHeight -= textView.measuredHeight.toFloat()

        canvas.translate(translateX, offsetY)
        textView.draw(canvas)
        canvas.restore()
    }

    private fun createLabel(label: StyledString, width: Int = 0): AppCompatTextView {
        return AppCompatTextView(context).apply {
            setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, 0)
            setStyledText(label)
            includeFontPadding = false
            // A fresh view's measured sizes are 0, which as a spec means UNSPECIFIED. Without a
            // width the text therefore takes its natural width; with one it is exactly that wide.
            // The height is natural either way.
            measure(if (width == 0) measuredWidth else MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), measuredHeight)
            // Laying the view out at the origin lets draw render it even though it never joins the
            // hierarchy.
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The first bar is drawn left of center and the second right of it, each against a freshly
        // reset label height.
        drawBars(canvas, firstData?.sections, Gravity.END)
        drawBars(canvas, secondData?.sections, Gravity.START)

        // draw base line
        canvas.drawPath(basePath, linePaint)

        // labels are aligned below the bottom of the chart bounds
        canvas.translate(bounds.centerX(), bounds.bottom + labelOffset)

        canvas.save()

        // draw first label to the left of the center
        firstLabel?.let {
            // Moving left by the title's width plus 1.5 gaps makes the title end at the outer edge
            // of the left bar.
            canvas.translate(-it.measuredWidth - gap * 1.5f, 0f)
            it.draw(canvas)
        }

        canvas.restore()
        // The second title starts at 1.5 gaps right of center, the outer edge of the right bar.
        canvas.save()

        // draw second label to the right of the center
        secondLabel?.let { canvas.translate(gap * 1.5f, 0f); it.draw(canvas) }

        canvas.restore()
    }

    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        return when (specMode) {
            MeasureSpec.EXACTLY -> { // Must be this size
                specSize
            }
            MeasureSpec.AT_MOST -> { // Can't be bigger than...
                min(desiredSize, specSize)
            }
            else -> { // Be whatever we 'want'
                desiredSize
            }
        }
    }

    override fun getSuggestedMinimumHeight(): Int {
        // Adds the bar height plus half a gap, the title offset, and the height of the first
        // title, or the second if the first is missing. The title part is zero before any data is
        // set.
        return (chartHeight + gap / 2).toInt() + labelOffset + ((firstLabel ?: secondLabel)?.measuredHeight ?: 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // suggestedMinimumWidth comes from the minimum width or the background, since the bars
        // define no width of their own.
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            measureDimension(desiredWidth, widthMeasureSpec),
            measureDimension(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The chart area is chartHeight tall from the top padding, whatever the new height; the
        // space below it is left for the titles.
        bounds.set(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            w - paddingEnd.toFloat(),
            chartHeight + paddingTop
        )

        basePath.moveTo(bounds.left, bounds.bottom)
        // A quad curve whose control point equals its start is a straight line, here running along
        // the bottom of the bounds.
        basePath.quadTo(bounds.left, bounds.bottom, bounds.right, bounds.bottom)
    }

    fun setChartData(value: ChartDataBars?) {
        val bars = value?.bars
        // Null or empty data keeps the bars and titles already set and only redraws.
        if (bars == null || bars.isEmpty()) {
            invalidate()
            return
        }

        var maxFirstValue = BigDecimal.ZERO
        var maxSecondValue = BigDecimal.ZERO

        firstData = bars[0]
        // Only the first two bars are drawn; a single bar leaves the right side empty.
        secondData = bars.getOrNull(1)

        firstData?.sections?.forEach { section -> maxFirstValue = maxFirstValue.add(section.value) }
        secondData?.sections?.forEach { section -> maxSecondValue = maxSecondValue.add(section.value) }

        // With section sums of 80 and 120, the scale is 120: the second bar reaches the full
        // height and the first reaches two thirds of it.
        maxTotal = maxOf(maxFirstValue.abs(), maxSecondValue.abs())

        firstData?.title?.let { label -> firstLabel = createLabel(label) }
        // Titles are measured at their natural width.
        secondData?.title?.let { label -> secondLabel = createLabel(label) }

        // The measured height holds the title height, so a wrap-content chart measures again.
        requestLayout()
        invalidate()
    }
}
