/*
 * Draws bar data sets with rounded top corners and an optional vertical gradient per bar, in place
 * of BarChartRenderer's own drawing of each set. drawDataSet casts every set to
 * GradientBarDataSet, so a set of another type throws ClassCastException. It feeds the entries
 * through the set's bar buffer to get pixel rectangles. For each bar it then picks the wrapped
 * base and gradient colors from the data set and fills a path from createRoundedBarPath.
 */
package app.ui.chart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class GradientBarRenderer(
    chart: BarDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : BarChartRenderer(chart, animator, viewPortHandler) {
    override fun drawDataSet(canvas: Canvas, iDataSet: IBarDataSet, index: Int) {
        val bar = iDataSet as GradientBarDataSet
        val trans = mChart.getTransformer(bar.axisDependency)
        mBarBorderPaint.color = bar.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(bar.barBorderWidth)
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(bar.axisDependency))
        buffer.setBarWidth(mChart.getBarData().barWidth)
        buffer.feed(bar)
        // After this call, buffer.buffer holds pixel coordinates instead of chart values.
        trans.pointValuesToPixel(buffer.buffer)
        var j = 0
        val k = buffer.size()
        while (j < k) {
            // Stops at the first bar whose left edge, less 1, lies past contentRight().
            if (mViewPortHandler.contentRight() < buffer.buffer[j] * 100f / 100f - 1) {
                break
            }
            // buffer.buffer holds 4 floats per bar (left, top, right, bottom), so j / 4 is the bar
            // index.
            val defaultColor = bar.getColorAt(j / 4)
            val gradientColor = bar.getGradientColorAt(j / 4)
            if (gradientColor != null) {
                val top = buffer.buffer[j + 1]
                val bot = buffer.buffer[j + 3]
                // The gradient runs vertically from gradientColor at the bar's top to defaultColor
                // at its bottom, and CLAMP holds the end colors beyond that span.
                mRenderPaint.shader = LinearGradient(
                    0f, top, 0f, bot, gradientColor, defaultColor, Shader.TileMode.CLAMP
                )
            } else {
                // The shader is cleared because otherwise a gradient set for an earlier bar in
                // this loop would override the flat color.
                mRenderPaint.shader = null
                mRenderPaint.color = defaultColor
            }
            val path = createRoundedBarPath(
                buffer.buffer[j],
                buffer.buffer[j + 1],
                buffer.buffer[j + 2],
                buffer.buffer[j + 3]
            )
            canvas.drawPath(path, mRenderPaint)
            j += 4
        }
    }

    /**
     * Creates a bar path whose top corners are rounded with a radius of half the bar width.
     */
    fun createRoundedBarPath(left: Float,
        top: Float,
        right: Float,
        bottom: Float): Path {
        // There are two radii (x and y) per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. A bar from x=10 to x=30 gets radius 10 on both top corners
        // and square bottom corners.
        val corners = floatArrayOf(
            (right - left) / 2,
            (right - left) / 2,
            (right - left) / 2,
            (right - left) / 2,
            0f,
            0f,
            0f, 0f
        )
        val rect = RectF(left, top, right, bottom)
        val path = Path()
        path.addRoundRect(rect, corners, Path.Direction.CW)
        return path
    }
}
