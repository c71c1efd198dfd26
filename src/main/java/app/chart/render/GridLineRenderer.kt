package app.chart.render

import android.graphics.Canvas
import android.graphics.Path

import c7.g_2

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartAxisMark

import j7.q_2

import k7.d_2
import k7.f_2
import k7.i_2

class GridLineRenderer(
    vc: i_2?,
    xAxis: g_2?,
    t: f_2?
) : q_2(vc, xAxis, t) {

    private var marks: List<ChartAxisMark> = ArrayList()
    private lateinit var positions: FloatArray

    /**
     * setMarks must run before drawing, because positions is lateinit.
     */
    override fun k(c: Canvas) {

        if (!h_3.B() || !h_3.f()) return

        // The clip is undone by restoreToCount at the end.
        val clipRestoreCount: Int = c.save()
        c.clipRect(h())

        if (j.size != b.n * 2) {
            j = FloatArray(h_3.n * 2)
        }

        // Both coordinates of each point start at the mark's position before transformation.
        for (i in positions.indices) {
            positions[i] = marks[i / 2].position.toFloat()
        }

        this.c.h(positions)

        m()

        val gridLinePath: Path = i
        gridLinePath.reset()

        // The array holds x, y pairs, so mark i sits at index 2*i.
        for (i in positions.indices step 2) {
            val x: Float = positions[i]
            val y1: Float = positions[i + 1]

            e(c, x, y1, gridLinePath)
        }

        c.restoreToCount(clipRestoreCount)
    }

    override fun g(c: Canvas, pos: Float, anchor: d_2) {

        val st = h_3.T()

        // Labels can be requested before setMarks runs; nothing is drawn then.
        if (!this::positions.isInitialized) {
            return
        }

        for (i in 0 until positions.size step 2) {

            var x = positions[i]
            if (!a_5.B(x)) continue

            val mark = marks[i / 2]

            if (h_3.V()) {
                x = alignLabelX(mark, x)
            }

            f(c, mark.x, x, pos, anchor, st)
        }
    }

    // Keeps the first label and labels near the right edge inside the chart.
    private fun alignLabelX(mark: ChartAxisMark, x: Float): Float {
        // Shifts the first mark right by half its label width, so a 40-wide label moves 20.
        if (mark.position == 0) {
            val width = k7.h.d(e, mark.x)
            return x + width / 2.0f
        }

        val width = k7.h.d(e, mark.x)

        // A label that would pass a_5.m() moves left by half its width.
        if (x + width > a_5.m()) {
            return x - width / 2.0f
        }

        return x
    }

    fun setMarks(value: List<ChartAxisMark>) {
        marks = value
        // Holds two floats per mark; here only the x slot is filled and y stays 0.
        positions = FloatArray(marks.size * 2)
        for (i in positions.indices step 2) {
            positions[i] = marks[i / 2].position.toFloat()
        }
        c.h(positions)
    }
}
