package app.chart.render

import android.graphics.Canvas

import c7.h

import j7.t_2

import k7.f_2
import k7.i_2

class AxisLabelRenderer(
    vc: i_2?,
    axis: h?,
    t: f_2?
) : t_2(vc, axis, t) {

    override fun d(
        c: Canvas?,
        x: Float,
        positions: FloatArray,
        z: Float
    ) {
        val labelCount: Int
        if (h_3.e0()) {
            labelCount = h_3.n
        } else {
            labelCount = h_3.n - 1
        }

        // Starting at 1 skips the first label. When h_3.e0() is false, the last one is skipped
        // too.
        for (i in 1 until labelCount) {

            val label = h_3.q(i)
            val labelBounds = k7.h.a(e, label)
            val labelCenter = labelBounds.toFloat() / 2
            val posY = positions[i * 2 + 1] + z

            // Draws the label only if it fits vertically within 0 to a_5.l(), measured by half its
            // size.
            if (posY - labelCenter > 0 && posY + labelCenter <= a_5.l()) {
                c?.drawText(label, x, positions[i * 2 + 1] + z, e)
            }
        }
    }
}
