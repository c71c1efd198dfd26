/*
 * Draws one horizontal bar split into colored sections, taken from the first bar of the assigned
 * chart data, under a title label inflated from a data-bound layout. Setting chartData stores that
 * bar's title and sections and invalidates. onDraw then lays the sections out left to right, each
 * as wide as its value percent of the view width, and rounds only the far end of the last one.
 * Unless orientationStart is set, the canvas is mirrored so the bar grows from the right edge
 * instead.
 */
package hr.telleza.android.muci.ui.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import app.ui.binding.ChartCategoryBinding
import app.ui.setStyledText
import app.flags.DimenIds
import res.LayoutIds

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarCategory
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBarSectionData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataBars

class ChartBarCategoryView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding: ChartCategoryBinding
    private var sections: List<ChartBarSectionData>? = null
    /**
     * False mirrors the drawing about the view's center. It is read on every onDraw, so a change
     * shows after the next invalidate.
     */
    var orientationStart = false

    private val verticalInset: Float = resources.getDimension(DimenIds.chartSpacing) / 2
    private val cornerRadius: Float = resources.getDimension(DimenIds.chartBarCornerRadius)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Path radii go in the order top-left, top-right, bottom-right, bottom-left, x and y each, so
     * only the right-hand corners are rounded. In the mirrored drawing those corners appear on the
     * left.
     */
    private val cornerRadii = floatArrayOf(0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f)

    private val rect = RectF()
    private val path = Path()

    var chartData: ChartDataBars? = null
        set(value) {
            field = value
            // Only the first bar is used. With null or empty data the earlier label and sections
            // stay and the view only redraws.
            val firstChartBar = value?.bars?.firstOrNull()
            if (firstChartBar != null) {
                binding.label.setStyledText(firstChartBar.title)
                sections = firstChartBar.sections
            }
            invalidate()
        }

    var element: AEChartBarCategory? = null
        set(value) {
            field = value
            binding.category = value
        }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_chart_bar_category, this, true)
        // ViewGroups skip onDraw by default; without this the sections would never be painted.
        setWillNotDraw(false)
    }

    private fun updatePaint(rect: RectF, start: String, end: String?): Paint {
        // A missing end color gives a solid fill. The shader is cleared because the shared paint
        // may still hold the gradient of an earlier section.
        if (end.isNullOrEmpty()) {
            paint.color = Color.parseColor(start)
            paint.shader = null
        } else {
            // The gradient runs vertically from the section's top edge to its bottom edge.
            paint.shader = LinearGradient(0f, rect.top, 0f, rect.bottom, Color.parseColor(start), Color.parseColor(end), Shader.TileMode.CLAMP)
        }
        return paint
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        if (!orientationStart) {
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }

        var left = 0f
        sections?.forEachIndexed { index, chartSection ->
            val sectionWidth = measuredWidth * (chartSection.value.toFloat() / 100)
            path.reset()

            // Half the spacing dimension stays free above and below the bar.
            rect.set(left, verticalInset, left + sectionWidth, measuredHeight - verticalInset)
            val isLast = index == sections?.lastIndex
            if (!isLast) {
                path.addRect(rect, Path.Direction.CW)
            } else {
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW)
            }

            canvas.drawPath(path, updatePaint(rect, chartSection.startColor, chartSection.endColor))
            left += sectionWidth
        }

        canvas.restore()
    }
}
