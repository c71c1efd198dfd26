package app.ui.chart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import k7.i_2

class GradientBarRenderer(
    chart: g7.a_2?,
    animator: a7.a_2?,
    viewPortHandler: i_2?
) : j7.b_2(chart, animator, viewPortHandler) {
    override fun k(canvas: Canvas, iDataSet: h7.a_2, index: Int) {
        val bar = iDataSet as GradientBarDataSet
        val trans = h.e(bar.Y())
        l.color = bar.i()
        l.strokeWidth = k7.h.e(bar.p())
        val phaseX = b.a()
        val phaseY = b.b()
        val buffer = j[index]
        buffer.b(phaseX, phaseY)
        buffer.g(index)
        buffer.h(h.a(bar.Y()))
        buffer.f(h.getBarData().u())
        buffer.e(bar)
        trans.h(buffer.b)
        var j = 0
        val k = buffer.c()
        while (j < k) {
            // Stops at the first bar whose left edge, less 1, lies past a.m().
            if (a.m() < buffer.b[j] * 100f / 100f - 1) {
                break
            }
            // buffer.b holds 4 floats per bar (left, top, right, bottom), so j / 4 is the bar
            // index.
            val defaultColor = bar.getColorAt(j / 4)
            val gradientColor = bar.getGradientColorAt(j / 4)
            if (gradientColor != null) {
                val top = buffer.b[j + 1]
                val bot = buffer.b[j + 3]
                // Vertical gradient from gradientColor at the bar top to the default color at its
                // bottom. CLAMP holds the end colors outside that span.
                c.shader = LinearGradient(
                    0f, top, 0f, bot, gradientColor, defaultColor, Shader.TileMode.CLAMP
                )
            } else {
                c.color = defaultColor
            }
            val path = createRoundedBarPath(
                buffer.b[j],
                buffer.b[j + 1],
                buffer.b[j + 2],
                buffer.b[j + 3]
            )
            canvas.drawPath(path, c)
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
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Left 10
        // and right 30 give radius 10 on the top corners and square bottom corners.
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
