package app.chart.render

import android.graphics.Canvas

import com.github.mikephil.charting.components.YAxis

import com.github.mikephil.charting.renderer.YAxisRenderer

import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class AxisLabelRenderer(
    vc: ViewPortHandler?,
    axis: YAxis?,
    t: Transformer?
) : YAxisRenderer(vc, axis, t) {

    override fun drawYLabels(
        c: Canvas?,
        x: Float,
        positions: FloatArray,
        offset: Float
    ) {
        val labelCount: Int
        if (mYAxis.isDrawTopYLabelEntryEnabled()) {
            labelCount = mYAxis.mEntryCount
        } else {
            labelCount = mYAxis.mEntryCount - 1
        }

        // Starting at 1 skips the first label. When isDrawTopYLabelEntryEnabled() is false, the last one is skipped
        // too.
        for (i in 1 until labelCount) {

            val label = mYAxis.getFormattedLabel(i)
            val labelBounds = Utils.calcTextHeight(mAxisLabelPaint, label)
            val labelCenter = labelBounds.toFloat() / 2
            val posY = positions[i * 2 + 1] + offset

            // Draws the label only if it fits vertically within 0 to contentBottom(), measured by half its
            // size.
            if (posY - labelCenter > 0 && posY + labelCenter <= mViewPortHandler.contentBottom()) {
                c?.drawText(label, x, positions[i * 2 + 1] + offset, mAxisLabelPaint)
            }
        }
    }
}
