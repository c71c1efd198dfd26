/*
 * Draws a line chart. bind styles the chart and axes, installs custom x and left-axis renderers,
 * and then calls the base bind. bindChartData turns each series into two data sets: a
 * gradient-filled line, and a one-point set that draws a circle on the series' last value. It also
 * passes the series' x-axis marks to the custom x renderer and fixes the viewport offsets. bind
 * must run before bindChartData, because the x renderer it uses is only created in bind.
 */
package app.chart

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import app.chart.render.AxisLabelRenderer
import app.chart.render.GridLineRenderer
import app.flags.ColorIds
import res.LayoutIds
import app.flags.ViewIds
import app.ui.dpToPx
import app.ui.binding.ChartBinding
import app.utils.TypefaceLoader
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.chart.ChartBarOverviewView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartLine
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartDataLine

class LineChartWidget(
    screen: ScreenView,
    model: AEChartLine,
    parent: ViewGroup
) : ChartItemBase(screen, model, parent) {
    /**
     * Assigned only in bind. Reading it earlier, as bindChartData does through setMarks, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var xAxisRenderer: GridLineRenderer
    override val binding: ChartBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            LayoutIds.element_ae_chart_line,
            parent,
            false
        )

    /**
     * One entry is appended per plotted value, namely that series' amountFormat, in series order.
     */
    private var labels = mutableListOf<Any?>()

    override fun bindChartData(data: ChartData?) {
        (data as ChartDataLine?)?.also { chartData ->
            var min = 0f

            // each series gets its line and a separate data set marking its last point
            val dataSets = mutableListOf<LineDataSet>()
            chartData.series.forEach { lineSet ->
                val entries = lineSet.values.mapIndexed { index, value ->
                    labels.add(lineSet.amountFormat)
                    if (value.toFloat() < min) min = value.toFloat()
                    // The x value is the index within its own series, so every series starts at x
                    // = 0 and they share x positions.
                    Entry(index.toFloat(), value.toFloat())
                }
                // The colour is set before styleLineDataSet because the gradient's start colour is
                // derived from it.
                dataSets.add(
                    LineDataSet(entries, "").also { dataSet ->
                        dataSet.setColor(Color.parseColor(lineSet.color))
                    }.styleLineDataSet(lineSet.lineMode)
                )

                dataSets.add(
                    LineDataSet(listOf(entries[entries.lastIndex]), "").apply {
                        // The series title is parsed as the point colour. If it is null, the
                        // theme's default point colour is used, then a fixed colour when there is
                        // no context. A title that is not a valid colour string makes parseColor
                        // throw.
                        val pointColor = lineSet.title?.let { color ->
                            Color.parseColor(color)
                        } ?: screen.context?.let {
                            ContextCompat.getColor(it, ColorIds.chartPointDefault)
                        } ?: Color.parseColor("#FFFFFF")
                        setCircleColor(pointColor)
                        setCircleHoleColor(pointColor)
                        setCircleRadius(4f)
                        setDrawCircles(true)

                    }
                )
            }

            // The marks are handed to the custom renderer installed in bind, not to the chart's
            // own axis.
            xAxisRenderer.setMarks(chartData.xAxisMarks)

            val lineData = LineData(dataSets).apply {
                setDrawValues(false)
            }
            if (min > 0) binding.chart.axisLeft.setAxisMinimum(min)
            binding.chart.data = lineData

            // Offsets are given in dp and converted to pixels, so the plot keeps the same
            // proportions on different screen densities.
            val topViewPortOffset = dpToPx(44f, binding.chart.context)
            val rightViewPortOffset = dpToPx(6f, binding.chart.context)
            val bottomViewPortOffset = dpToPx(15f, binding.chart.context)
            binding.chart.setViewPortOffsets(0f, topViewPortOffset, rightViewPortOffset, bottomViewPortOffset)
            binding.chart.invalidate()

        }
        // This runs on the UI thread whether or not data was bound; it removes the container's
        // second child, if any. With no activity it does nothing.
        screen.activity?.runOnUiThread {
            if (binding.container.childCount > 1) {
                binding.container.removeViewAt(1)
            }
        }

    }

    /**
     * Unrecognised lineMode strings fall back to HORIZONTAL_BEZIER. The fill is a vertical
     * gradient from the line colour at half alpha, so the line colour must already be set when
     * this is called.
     */
    fun LineDataSet.styleLineDataSet(lineMode: String) = apply {
        axisDependency = YAxis.AxisDependency.LEFT
        setDrawHorizontalHighlightIndicator(false)
        mode = when (lineMode) {
            "lineMode/LINEAR" -> LineDataSet.Mode.LINEAR
            "lineMode/CUBIC_BEZIER" -> LineDataSet.Mode.CUBIC_BEZIER
            "lineMode/STEPPED" -> LineDataSet.Mode.STEPPED
            else -> LineDataSet.Mode.HORIZONTAL_BEZIER
        }
        setDrawCircleHole(false)
        setDrawCircles(false)
        setDrawValues(false)
        setDrawFilled(true)
        setFillAlpha(200)

        setLineWidth(2f)
        // 127 out of 255 gives roughly half opacity.
        val startColor = ColorUtils.setAlphaComponent(color, 127) // 50%
        val endColor = Color.parseColor("#0DD8D8D8") // 5%

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor)
        )
        // On API 18 and later the gradient drawable is used as the fill; earlier versions get a
        // solid fill in the start colour.
        if (Utils.getSDKInt() >= 18) {
            fillDrawable = gradientDrawable
        } else {
            fillColor = startColor
        }

    }

    /**
     * Turns off all touch, drag, zoom and highlight, hides the description, legend and right axis,
     * and styles both axes. The custom renderers are installed before super.bind runs.
     */
    override fun bind() {
        with(binding.chart) {
            description.isEnabled = false
            axisRight.isEnabled = false
            legend.isEnabled = false
            setHighlightPerDragEnabled(false)
            isDragEnabled = false
            setDrawGridBackground(false)
            setTouchEnabled(false)
            isScaleEnabled = false
            setPinchZoom(false)
            setNoDataText("")
            invalidate()
            // Both axes load their typeface through TypefaceLoader with the same id.
            xAxis.apply {
                typeface = TypefaceLoader.loadTypeface(
                    context,
                    ViewIds.buttonId
                )
                textColor = ContextCompat.getColor(context, ColorIds.chartAxisText)
                position = XAxis.XAxisPosition.BOTTOM
                setTextSize(11f)

                setAvoidFirstLastClipping(true)
                setDrawAxisLine(false)
            }

            // Labels are drawn inside the plot area with dashed grid lines, four labels, and the
            // top label suppressed.
            axisLeft.apply {
                typeface = TypefaceLoader.loadTypeface(
                    context,
                    ViewIds.buttonId
                )
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)

                setDrawTopYLabelEntry(false)
                setDrawGridLines(true)
                setDrawAxisLine(false)
                setDrawZeroLine(true)
                setGridLineWidth(0.5f)
                setZeroLineWidth(1f)
                setYOffset(-6f)
                setXOffset(0f)

                gridColor = Color.parseColor("#666666")
                textColor = ContextCompat.getColor(context, ColorIds.chartAxisText)
                setGridDashedLine(ChartBarOverviewView.createDashPathEffect(context))
                zeroLineColor = -1
                labelCount = 4
            }
            axisLeft.resetAxisMaximum()

            // Both custom renderers take the left-axis transformer, matching the LEFT axis
            // dependency set on every line data set.
            xAxisRenderer = GridLineRenderer(
                viewPortHandler,
                xAxis,
                this.getTransformer(YAxis.AxisDependency.LEFT)
            )
            rendererLeftYAxis = AxisLabelRenderer(
                viewPortHandler,
                axisLeft,
                getTransformer(YAxis.AxisDependency.LEFT)
            )
            setXAxisRenderer(xAxisRenderer)
        }

        super.bind()
        binding.chart.invalidate()
    }

}
