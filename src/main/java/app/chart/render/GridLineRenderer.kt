/*
 * Draws X-axis grid lines and labels only where a caller-supplied list of ChartAxisMark values
 * says, not at the axis's own entries. setMarks stores the marks and fills positions with two
 * floats per mark, converted to pixels through the transformer. renderGridLines rebuilds that
 * array from the mark indices on each pass, and drawLabels reads it to place each mark's text.
 * Until setMarks has run, neither drawing method draws anything.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Path

import com.github.mikephil.charting.components.XAxis

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartAxisMark

import com.github.mikephil.charting.renderer.XAxisRenderer

import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class GridLineRenderer(
    vc: ViewPortHandler?,
    xAxis: XAxis?,
    t: Transformer?
) : XAxisRenderer(vc, xAxis, t) {

    /**
     * Mark k owns slots 2k and 2k+1 of positions, so marks[i / 2] finds the mark for any slot.
     */
    private var marks: List<ChartAxisMark> = ArrayList()
    private lateinit var positions: FloatArray

    /**
     * Nothing is drawn until setMarks runs, because positions is lateinit.
     */
    override fun renderGridLines(c: Canvas) {

        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled() || !this::positions.isInitialized) return

        val clipRestoreCount: Int = c.save()
        c.clipRect(getGridClippingRect())

        if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
            mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
        }

        // Both coordinates of each point start at the mark's position before transformation.
        for (i in positions.indices) {
            positions[i] = marks[i / 2].index.toFloat()
        }

        // Converting in place on every pass means drawLabels reads pixel values from the
        // transformer's current state.
        this.mTrans.pointValuesToPixel(positions)

        setupGridPaint()

        val gridLinePath: Path = mRenderGridLinesPath
        gridLinePath.reset()

        // Each even slot holds one mark's pixel x, and the odd slot after it is passed as y1.
        for (i in positions.indices step 2) {
            val x: Float = positions[i]
            val y1: Float = positions[i + 1]

            drawGridLine(c, x, y1, gridLinePath)
        }

        c.restoreToCount(clipRestoreCount)
    }

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {

        val st = mXAxis.getLabelRotationAngle()

        if (!this::positions.isInitialized) {
            return
        }

        for (i in 0 until positions.size step 2) {

            var x = positions[i]
            // Marks that lie outside the content area horizontally get no label.
            if (!mViewPortHandler.isInBoundsX(x)) continue

            val mark = marks[i / 2]

            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = alignLabelX(mark, x)
            }

            drawLabel(c, mark.text, x, pos, anchor, st)
        }
    }

    // Keeps the first label and labels near the right edge inside the chart.
    private fun alignLabelX(mark: ChartAxisMark, x: Float): Float {
        // The mark at index 0 moves right by half its text width, so a 40 px wide label at x = 10
        // is drawn at 30.
        if (mark.index == 0) {
            val width = Utils.calcTextWidth(mAxisLabelPaint, mark.text)
            return x + width / 2.0f
        }

        val width = Utils.calcTextWidth(mAxisLabelPaint, mark.text)

        // A label that would pass contentRight() moves left by half its width.
        if (x + width > mViewPortHandler.contentRight()) {
            return x - width / 2.0f
        }

        return x
    }

    fun setMarks(value: List<ChartAxisMark>) {
        marks = value
        positions = FloatArray(marks.size * 2)
        for (i in positions.indices step 2) {
            positions[i] = marks[i / 2].index.toFloat()
        }
        mTrans.pointValuesToPixel(positions)
    }
}
