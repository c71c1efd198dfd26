package hr.telleza.android.muci.ui.widget.chart.barchart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import c7.g_2
import c7.h

import com.github.mikephil.charting.charts.BarChart

import j7.q_2
import j7.t_2

import k7.c_2
import k7.d_2
import k7.f_2
import k7.i_2

/**
 * BarChart with its own left Y-axis and X-axis renderers and its own draw order.
 */
class InlineBarChart(context: Context, attrs: AttributeSet): BarChart(context, attrs) {
    private var axesReady = false

    /**
     * Each l(canvas) call runs once per draw. It runs before the p.b..p.c calls when D() is true,
     * and after them otherwise.
     */
    fun drawAxes(canvas: Canvas?) {
        d0.j(canvas)
        W.j(canvas)
        a0.j(canvas)
        d0.k(canvas)
        W.k(canvas)
        a0.k(canvas)
        if (i.f() && i.D()) {
            d0.l(canvas)
        }

        if (U.f() && U.D()) {
            W.l(canvas)
        }

        if (V.f() && V.D()) {
            a0.l(canvas)
        }
        p.b(canvas)
        if (v()) {
            p.d(canvas, y)
        }
        p.c(canvas)
        if (i.f() && !i.D()) {
            d0.l(canvas)
        }

        if (U.f() && !U.D()) {
            W.l(canvas)
        }

        if (V.f() && !V.D()) {
            a0.l(canvas)
        }

        d0.i(canvas)
        W.i(canvas)
        a0.i(canvas)
        p.f(canvas)
        o.e(canvas)
    }

    /**
     * The renderers are set after super.n(), so these two are the ones in effect afterwards.
     */
    override fun n() {
        super.n()

        setRendererLeftYAxis(InlineYAxisRenderer(viewPortHandler, axisLeft, b0))
        setXAxisRenderer(InlineXAxisRenderer(viewPortHandler, xAxis, b0))
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn, not even the clip, while b_4 is null.
        if (b_4 == null) {
            return
        }

        // f() runs only before the first full draw.
        if (!axesReady) {
            f()
            axesReady = true
        }

        canvas.clipRect(0, 0, width, height)
        z(canvas)

        if (F) {
            w()
        }

        if (U.f()) {
            W.a(U.G, U.F, U.g0())
        }
        if (V.f()) {
            a0.a(V.G, V.F, V.g0())
        }
        if (i.f()) {
            d0.a(i.G, i.F, false)
        }
        drawAxes(canvas)
        h(canvas)
        i(canvas)
    }

    class InlineXAxisRenderer(
        viewPortHandler: i_2?,
        xAxis: g_2?,
        trans: f_2?
    ) : q_2(viewPortHandler, xAxis, trans) {
        /**
         * The range is recomputed only when a_5.k() > 10 and a_5.u() is false. Otherwise minX and
         * maxX pass through unchanged. inverted swaps the two ends.
         */
        override fun a(minX: Float, maxX: Float, inverted: Boolean) {
            var min = minX
            var max = maxX

            // take the range from the visible content through the transformer
            if (a_5.k() > 10f && !a_5.u()) {
                val start = c.d(0f, a_5.j())
                val end = c.d(a_5.m(), a_5.j())
                if (inverted) {
                    min = end.c.toFloat()
                    max = start.c.toFloat()
                } else {
                    min = start.c.toFloat()
                    max = end.c.toFloat()
                }
                c_2.c(start)
                c_2.c(end)
            }

            b(min, max)
        }

        override fun g(c: Canvas, xOffset: Float, anchor: d_2) {
            val labelRotationAngleDegrees: Float = h_3.T()
            val centeringEnabled: Boolean = h_3.z()
            // two values per entry
            val valueCount = h_3.n * 2
            // Only even slots are filled and odd slots stay 0. For example, n = 3 gives 6 slots,
            // filled at 0, 2 and 4.
            val positions = FloatArray(valueCount)
            var i = 0
            while (i < positions.size) {
                if (centeringEnabled) {
                    positions[i] = h_3.m[i / 2]
                } else {
                    positions[i] = h_3.l[i / 2]
                }
                i += 2
            }
            this.c.h(positions)
            i = 0
            while (i < positions.size) {
                val x: Float = positions[i]
                val label: String =
                    h_3.y().a(h_3.l[i / 2], h_3)
                f(c, label, x, xOffset, anchor, labelRotationAngleDegrees)
                i += 2
            }
        }
    }

    class InlineYAxisRenderer(
        viewPortHandler: i_2?,
        yAxis: h?, trans: f_2?
    ) :
        t_2(viewPortHandler, yAxis, trans) {
        /**
         * Text is left-aligned, starting at h_3.d().
         */
        override fun i(c: Canvas) {
            if (h_3.f() && h_3.C()) {
                val positions: FloatArray = g()
                e.setTextAlign(Paint.Align.LEFT)
                e.setTypeface(h_3.c())
                e.textSize = h_3.b()
                e.color = h_3.a()

                val xOffset: Float = h_3.d()
                val yOffset: Float = k7.h.a(
                    e, "A") / 2.5f + h_3.e()
                d(c, xOffset, positions, yOffset)
            }
        }

        override fun k(c: Canvas) {
            if (!h_3.f()) {
                return
            }
            if (h_3.B()) {
                val positions: FloatArray = g()
                d.setColor(h_3.s())
                d.setStrokeWidth(h_3.u())
                d.setPathEffect(h_3.t())
                val gridClippingPath: Path = j
                gridClippingPath.reset()
                run {
                    var i = 0
                    // positions holds pairs, and h() reads the odd element i + 1 as the y.
                    while (i < positions.size) {
                        c.drawPath(h(gridClippingPath, i, positions), d)
                        // Reset after each draw so every grid line is its own path.
                        gridClippingPath.reset()
                        i += 2
                    }
                }
            }
            if (h_3.f0()) {
                e(c)
            }
        }

        /**
         * Horizontal line at y = positions[i + 1], from h_3.d() to a_5.m().
         */
        override fun h(p: Path, i: Int, positions: FloatArray): Path {
            p.moveTo(h_3.d(), positions[i + 1])
            p.lineTo(a_5.m(), positions[i + 1])
            return p
        }

        /**
         * One line at the y that this.c.b gives for (0, 0), over the same x range as the grid
         * lines.
         */
        override fun e(c: Canvas) {
            val point = this.c.b(0.0f, 0.0f)
            i.color = h_3.b0()
            i.setStrokeWidth(h_3.c0())
            val line = m
            line.reset()
            line.moveTo(h_3.d().toFloat(), point.d.toFloat())
            line.lineTo(a_5.m(), point.d.toFloat())
            c.drawPath(line, i)
        }
    }
}
