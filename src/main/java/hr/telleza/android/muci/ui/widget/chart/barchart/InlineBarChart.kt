/*
 * A bar chart on MPAndroidChart's BarChart that does its own drawing pass in onDraw. init installs
 * two custom renderers, and onDraw computes offsets once, recomputes the range of each enabled
 * axis and then calls drawAxes. drawAxes draws grid, data, limit lines, labels, values and legend
 * in a fixed order. InlineXAxisRenderer can take the x range from the visible area and places one
 * label per computed entry. InlineYAxisRenderer left-aligns its labels from the axis x offset and
 * draws horizontal grid and zero lines from that offset to the content's right edge.
 */
package hr.telleza.android.muci.ui.widget.chart.barchart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

import com.github.mikephil.charting.charts.BarChart

import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer

import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class InlineBarChart(context: Context, attrs: AttributeSet): BarChart(context, attrs) {
    /**
     * Set true on the first draw that has data, so calculateOffsets is not run again.
     */
    private var axesReady = false

    /**
     * Each renderLimitLines(canvas) call runs once per draw. It runs before the drawData..drawExtras
     * calls when isDrawLimitLinesBehindDataEnabled() is true, and after them otherwise.
     */
    fun drawAxes(canvas: Canvas?) {
        // Axis lines and grid come first so the bars are painted over them; axis labels, values
        // and legend come last, on top of everything else.
        mXAxisRenderer.renderAxisLine(canvas)
        mAxisRendererLeft.renderAxisLine(canvas)
        mAxisRendererRight.renderAxisLine(canvas)
        mXAxisRenderer.renderGridLines(canvas)
        mAxisRendererLeft.renderGridLines(canvas)
        mAxisRendererRight.renderGridLines(canvas)
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas)
        }

        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas)
        }

        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas)
        }
        mRenderer.drawData(canvas)
        // Highlights are drawn only when valuesToHighlight reports a selection, using the indices
        // in mIndicesToHighlight.
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight)
        }
        mRenderer.drawExtras(canvas)
        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas)
        }

        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas)
        }

        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas)
        }

        mXAxisRenderer.renderAxisLabels(canvas)
        mAxisRendererLeft.renderAxisLabels(canvas)
        mAxisRendererRight.renderAxisLabels(canvas)
        mRenderer.drawValues(canvas)
        mLegendRenderer.renderLegend(canvas)
    }

    /**
     * The renderers are set after super.init(), so these two are the ones in effect afterwards.
     */
    override fun init() {
        super.init()

        // Both renderers use mLeftAxisTransformer, so x-axis and left-axis positions go through
        // the same value-to-pixel transform.
        setRendererLeftYAxis(InlineYAxisRenderer(viewPortHandler, axisLeft, mLeftAxisTransformer))
        setXAxisRenderer(InlineXAxisRenderer(viewPortHandler, xAxis, mLeftAxisTransformer))
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn, not even the clip, while mData is null.
        if (mData == null) {
            return
        }

        // calculateOffsets() runs only before the first full draw.
        if (!axesReady) {
            // Offsets stay as computed on that first draw; axis or label changes made later do not
            // move the content area.
            calculateOffsets()
            axesReady = true
        }

        // The clip is the whole view, not the content rectangle.
        canvas.clipRect(0, 0, width, height)
        drawGridBackground(canvas)

        // autoScale runs before computeAxis, so the axes are computed from the rescaled minimum
        // and maximum.
        if (mAutoScaleMinMaxEnabled) {
            autoScale()
        }

        if (mAxisLeft.isEnabled()) {
            // Each enabled axis recomputes its entries from its current bounds; the x axis is
            // always passed as not inverted.
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted())
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted())
        }
        if (mXAxis.isEnabled()) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false)
        }
        // drawAxes also draws the data, so the description and markers end up on top of the bars.
        drawAxes(canvas)
        drawDescription(canvas)
        drawMarkers(canvas)
    }

    /**
     * X-axis renderer that can take its range from the visible area and draws labels at
     * pixel-transformed entry positions.
     */
    class InlineXAxisRenderer(
        viewPortHandler: ViewPortHandler?,
        xAxis: XAxis?,
        trans: Transformer?
    ) : XAxisRenderer(viewPortHandler, xAxis, trans) {
        /**
         * The range is recomputed only when contentWidth() > 10 and isFullyZoomedOutX() is false.
         * Otherwise minX and maxX pass through unchanged. inverted swaps the two ends.
         */
        override fun computeAxis(minX: Float, maxX: Float, inverted: Boolean) {
            var min = minX
            var max = maxX

            // take the range from the visible content through the transformer
            if (mViewPortHandler.contentWidth() > 10f && !mViewPortHandler.isFullyZoomedOutX()) {
                // The start value is read at pixel x 0 and the end at contentRight, both at
                // contentTop; the pooled MPPointD objects are recycled once their x values have
                // been copied.
                val start = mTrans.getValuesByTouchPoint(0f, mViewPortHandler.contentTop())
                val end = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop())
                if (inverted) {
                    min = end.x.toFloat()
                    max = start.x.toFloat()
                } else {
                    min = start.x.toFloat()
                    max = end.x.toFloat()
                }
                MPPointD.recycleInstance(start)
                MPPointD.recycleInstance(end)
            }

            // Recomputes the axis entries that drawLabels reads.
            computeAxisValues(min, max)
        }

        override fun drawLabels(c: Canvas, xOffset: Float, anchor: MPPointF) {
            val labelRotationAngleDegrees: Float = mXAxis.getLabelRotationAngle()
            val centeringEnabled: Boolean = mXAxis.isCenterAxisLabelsEnabled()
            // two values per entry
            val valueCount = mXAxis.mEntryCount * 2
            // Even slots get each entry's x and odd slots stay 0 as its y, so pointValuesToPixel
            // can transform them as (x, y) pairs: entries [0, 1, 2] give [0, 0, 1, 0, 2, 0].
            val positions = FloatArray(valueCount)
            var i = 0
            while (i < positions.size) {
                if (centeringEnabled) {
                    positions[i] = mXAxis.mCenteredEntries[i / 2]
                } else {
                    positions[i] = mXAxis.mEntries[i / 2]
                }
                i += 2
            }
            this.mTrans.pointValuesToPixel(positions)
            i = 0
            while (i < positions.size) {
                val x: Float = positions[i]
                // The text comes from mEntries even when centering is on, so a centred label shows
                // its uncentred entry's value.
                val label: String =
                    mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis)
                drawLabel(c, label, x, xOffset, anchor, labelRotationAngleDegrees)
                i += 2
            }
        }
    }

    /**
     * Y-axis renderer whose labels and horizontal lines start at the axis x offset.
     */
    class InlineYAxisRenderer(
        viewPortHandler: ViewPortHandler?,
        yAxis: YAxis?, trans: Transformer?
    ) :
        YAxisRenderer(viewPortHandler, yAxis, trans) {
        /**
         * Text is left-aligned, starting at mYAxis.getXOffset().
         */
        override fun renderAxisLabels(c: Canvas) {
            if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
                // Pixel (x, y) pairs for the axis entries; their y values place each row of
                // labels.
                val positions: FloatArray = getTransformedPositions()
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT)
                mAxisLabelPaint.setTypeface(mYAxis.getTypeface())
                mAxisLabelPaint.textSize = mYAxis.getTextSize()
                mAxisLabelPaint.color = mYAxis.getTextColor()

                val xOffset: Float = mYAxis.getXOffset()
                // The vertical shift is the height of "A" divided by 2.5, plus the axis yOffset: a
                // 25px text height with yOffset 0 gives 10px.
                val yOffset: Float = Utils.calcTextHeight(
                    mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset()
                drawYLabels(c, xOffset, positions, yOffset)
            }
        }

        override fun renderGridLines(c: Canvas) {
            if (!mYAxis.isEnabled()) {
                return
            }
            if (mYAxis.isDrawGridLinesEnabled()) {
                val positions: FloatArray = getTransformedPositions()
                mGridPaint.setColor(mYAxis.getGridColor())
                mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth())
                mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect())
                val gridClippingPath: Path = mRenderGridLinesPath
                gridClippingPath.reset()
                run {
                    var i = 0
                    // positions holds pairs, and linePath() reads the odd element i + 1 as the y.
                    while (i < positions.size) {
                        c.drawPath(linePath(gridClippingPath, i, positions), mGridPaint)
                        // The shared path is reset after each draw, so each drawPath draws exactly
                        // one line.
                        gridClippingPath.reset()
                        i += 2
                    }
                }
            }
            // The zero line is drawn even when grid lines are off, as long as the axis is enabled.
            if (mYAxis.isDrawZeroLineEnabled()) {
                drawZeroLine(c)
            }
        }

        /**
         * Horizontal line at y = positions[i + 1], from mYAxis.getXOffset() to contentRight().
         */
        override fun linePath(p: Path, i: Int, positions: FloatArray): Path {
            p.moveTo(mYAxis.getXOffset(), positions[i + 1])
            p.lineTo(mViewPortHandler.contentRight(), positions[i + 1])
            return p
        }

        /**
         * One line at the y that getPixelForValues gives for (0, 0), over the same x range as the
         * grid lines.
         */
        override fun drawZeroLine(c: Canvas) {
            val point = this.mTrans.getPixelForValues(0.0f, 0.0f)
            mZeroLinePaint.color = mYAxis.getZeroLineColor()
            mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth())
            // mDrawZeroLinePath is reused across draws, so it is reset before the new line is
            // added.
            val line = mDrawZeroLinePath
            line.reset()
            line.moveTo(mYAxis.getXOffset().toFloat(), point.y.toFloat())
            line.lineTo(mViewPortHandler.contentRight(), point.y.toFloat())
            c.drawPath(line, mZeroLinePaint)
        }
    }
}
